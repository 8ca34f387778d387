package app.chat.model;

/**
 * equals and hashCode must agree. Every field compared in equals is also hashed, and the four
 * listener slots are left out of both.
 */
public class LocationMessageModel extends LocationMessageModelBase implements
    com.airbnb.epoxy.GeneratedModel<LocationMessageModelBase.LocationMessageHolder>,
    LocationMessageModelBuilder {
  public com.airbnb.epoxy.OnModelBoundListener<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onBoundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelUnboundListener<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onUnboundListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel;
  public com.airbnb.epoxy.OnModelVisibilityChangedListener<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel;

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

  /**
   * Both hooks pass M the adapter position with a fixed message. One message is for a change
   * before binding, the other for a change during it.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, LocationMessageModelBase.LocationMessageHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(LocationMessageModelBase.LocationMessageHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Same as D, but returns the builder interface so builder-typed callers can keep chaining.
   */
  public LocationMessageModelBuilder setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(LocationMessageModelBase.LocationMessageHolder holder) {
    // nothing to release on unbind
  }

  @Override
  public boolean shouldSaveViewState() {
    return isSendByCurrentUser;
  }

  @Override
  public LocationMessageModelBase.LocationMessageHolder createNewHolder(android.view.ViewParent parent) {
    return new LocationMessageModelBase.LocationMessageHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LocationMessageModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LocationMessageModel that = (LocationMessageModel) o;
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
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }
    if (detailImage != null ? !detailImage.equals(that.detailImage) : that.detailImage != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    // retryListener, clickListener and longClickListener compare with their own equals. A new
    // listener object that does not override equals makes two models unequal.
    if (retryListener != null ? !retryListener.equals(that.retryListener) : that.retryListener != null) {
      return false;
    }
    // Both boolean fields, isSendByCurrentUser and vip, count: a flip in either makes the models
    // unequal.
    if (isSendByCurrentUser != that.isSendByCurrentUser) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    if (longClickListener != null ? !longClickListener.equals(that.longClickListener) : that.longClickListener != null) {
      return false;
    }
    if (vip != that.vip) {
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
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (detailImage != null ? detailImage.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (retryListener != null ? retryListener.hashCode() : 0);
    result = 31 * result + (isSendByCurrentUser ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (longClickListener != null ? longClickListener.hashCode() : 0);
    result = 31 * result + (vip ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are not printed, only data fields and then the base string.
    return "LocationMessageModel_{"
        + "desc=" + description
        + ", detailImage=" + detailImage
        + ", image=" + image
        + ", isSendByCurrentUser=" + isSendByCurrentUser
        + ", vip=" + vip
        + "}"
        + super.toString();
  }
}
