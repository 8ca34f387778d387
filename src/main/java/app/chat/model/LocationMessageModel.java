/*
 * List model for a location message, layered over LocationMessageModelBase. It adds four optional
 * listener slots, id setters that return this for chaining, a holder factory, and value-based
 * equals and hashCode. These cover the base state plus description, the images, the retry, click
 * and long-click handlers, the sender flag and vip. Hash and equality match field for field,
 * except for the listener slots, which count only by presence in equals and not at all in the
 * hash.
 */
package app.chat.model;

public class LocationMessageModel extends LocationMessageModelBase implements
    g0.a.a.v<LocationMessageModelBase.LocationMessageHolder>,
    LocationMessageModelBuilder {
  /**
   * For these four slots only null versus non-null matters, and only in equals; hashCode and
   * toString ignore them.
   */
  public g0.a.a.e0_2<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onBoundListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.g0_2<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onUnboundListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.i0_2<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.h0_2<LocationMessageModel, LocationMessageModelBase.LocationMessageHolder> onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel;

  @Override
  public g0.a.a.s D(long id) {
    super.D(id);
    return this;
  }

  @Override
  public void w(g0.a.a.n controller) {
    controller.addInternal(this);
    x(controller);
  }

  @Override
  public void u(g0.a.a.u holder, LocationMessageModelBase.LocationMessageHolder object, int position) {
    M("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void h(LocationMessageModelBase.LocationMessageHolder holder, int position) {
    M("The model was changed during the bind call.", position);
  }

  public LocationMessageModelBuilder setId(long id) {
    super.D(id);
    return this;
  }

  @Override
  public void L(LocationMessageModelBase.LocationMessageHolder holder) {
    // nothing to release on unbind
  }

  /**
   * Reports isSendByCurrentUser, a flag that equals, hashCode and toString all include.
   */
  @Override
  public boolean Q() {
    return isSendByCurrentUser;
  }

  @Override
  public g0.a.a.q O() {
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
    // listeners are compared only by presence: set on one model and not the other makes them unequal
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
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }
    if (detailImage != null ? !detailImage.equals(that.detailImage) : that.detailImage != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    // The handlers are compared with equals. A handler object without its own equals matches only
    // itself, which makes otherwise identical models unequal.
    if (retryListener != null ? !retryListener.equals(that.retryListener) : that.retryListener != null) {
      return false;
    }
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
