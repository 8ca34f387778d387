package app.chat.model;

/**
 * equals and hashCode cover the same data fields in the same order. Listener slots only multiply
 * the hash and are skipped in the field comparison.
 */
public class NameCardMessageModel extends NameCardMessageModelBase implements
    com.airbnb.epoxy.GeneratedModel<NameCardMessageModelBase.NameCardMessageHolder>,
    NameCardMessageModelBuilder {
  public com.airbnb.epoxy.OnModelBoundListener<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onBoundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelUnboundListener<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onUnboundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityChangedListener<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel;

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
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, NameCardMessageModelBase.NameCardMessageHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(NameCardMessageModelBase.NameCardMessageHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Same as D, but typed as the builder interface for chaining.
   */
  public NameCardMessageModelBuilder setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(NameCardMessageModelBase.NameCardMessageHolder holder) {
    // nothing to release on unbind
  }

  @Override
  public NameCardMessageModelBase.NameCardMessageHolder createNewHolder(android.view.ViewParent parent) {
    return new NameCardMessageModelBase.NameCardMessageHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NameCardMessageModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NameCardMessageModel that = (NameCardMessageModel) o;
    // a listener set on the other model makes the two unequal
    if (that.onBoundListener_Epoxy_Generated_ConversationMessageModel != null) {
      return false;
    }
    if (that.onUnboundListener_Epoxy_Generated_ConversationMessageModel != null) {
      return false;
    }
    if (that.onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel != null) {
      return false;
    }
    if (that.onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel != null) {
      return false;
    }
    // Two null values count as equal here, and a null on one side only makes the models unequal.
    if (userImage != null ? !userImage.equals(that.userImage) : that.userImage != null) {
      return false;
    }
    if (userDesc != null ? !userDesc.equals(that.userDesc) : that.userDesc != null) {
      return false;
    }
    if (messageImage != null ? !messageImage.equals(that.messageImage) : that.messageImage != null) {
      return false;
    }
    if (vip != that.vip) {
      return false;
    }
    // retryListener and clickListener use their own equals. A new listener object without an
    // equals override is never equal to the old one.
    if (retryListener != null ? !retryListener.equals(that.retryListener) : that.retryListener != null) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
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
    result = 31 * result + (userImage != null ? userImage.hashCode() : 0);
    result = 31 * result + (userDesc != null ? userDesc.hashCode() : 0);
    result = 31 * result + (messageImage != null ? messageImage.hashCode() : 0);
    result = 31 * result + (vip ? 1 : 0);
    result = 31 * result + (retryListener != null ? retryListener.hashCode() : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // retryListener and clickListener are compared and hashed but not printed.
    return "NameCardMessageModel_{"
        + "userImage=" + userImage
        + ", userDesc=" + userDesc
        + ", messageImage=" + messageImage
        + ", vip=" + vip
        + "}"
        + super.toString();
  }
}
