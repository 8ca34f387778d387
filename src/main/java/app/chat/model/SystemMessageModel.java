/*
 * Concrete Epoxy model for a system message row, on top of SystemMessageModelBase. It supplies
 * chained id setters, a holder factory, and Epoxy's debug checks, which compare the model's hash
 * at bind time with its hash when it was added. A contentText change after adding is therefore
 * caught, while a listener slot change is not.
 */
package app.chat.model;

/**
 * contentText is the only data field. The hash depends on it and the base class alone; equality also compares which listeners are set.
 */
public class SystemMessageModel extends SystemMessageModelBase implements
    com.airbnb.epoxy.GeneratedModel<SystemMessageModel.SystemMessageHolder>,
    SystemMessageModelBuilder {
  /**
   * Nothing here invokes these slots. They matter only to equals, so changing them never trips the
   * hash-based bind checks.
   */
  public com.airbnb.epoxy.OnModelBoundListener<SystemMessageModel, SystemMessageModel.SystemMessageHolder> onBoundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelUnboundListener<SystemMessageModel, SystemMessageModel.SystemMessageHolder> onUnboundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<SystemMessageModel, SystemMessageModel.SystemMessageHolder> onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityChangedListener<SystemMessageModel, SystemMessageModel.SystemMessageHolder> onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel;

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, SystemMessageModel.SystemMessageHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SystemMessageModel.SystemMessageHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SystemMessageModelBuilder setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(SystemMessageModel.SystemMessageHolder holder) {
    // nothing to release on unbind
  }

  @Override
  public SystemMessageModel.SystemMessageHolder createNewHolder(android.view.ViewParent parent) {
    return new SystemMessageModel.SystemMessageHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SystemMessageModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SystemMessageModel that = (SystemMessageModel) o;
    // a listener set on only one of the two models makes them unequal
    if ((onBoundListener_Epoxy_Generated_ConversationMessageModel == null) != (that.onBoundListener_Epoxy_Generated_ConversationMessageModel == null)) {
      return false;
    }
    if ((onUnboundListener_Epoxy_Generated_ConversationMessageModel == null) != (that.onUnboundListener_Epoxy_Generated_ConversationMessageModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel == null) != (that.onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel == null) != (that.onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel == null)) {
      return false;
    }
    if (contentText != null ? !contentText.equals(that.contentText) : that.contentText != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // the four listener slots add nothing to the hash
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (contentText != null ? contentText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SystemMessageModel_{"
        + "contentText=" + contentText
        + "}"
        + super.toString();
  }
}
