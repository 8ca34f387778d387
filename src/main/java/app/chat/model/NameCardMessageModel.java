/*
 * List model for a name card message, built on NameCardMessageModelBase. It adds four optional
 * listener slots, id setters that return this, a holder factory, and equals and hashCode over the
 * base state plus userImage, userDesc, messageImage, vip and the retry and click handlers. The
 * four slots matter to equals only by presence and never to the hash.
 */
package app.chat.model;

public class NameCardMessageModel extends NameCardMessageModelBase implements
    g0.a.a.v<NameCardMessageModelBase.NameCardMessageHolder>,
    NameCardMessageModelBuilder {
  /**
   * Setting or clearing these slots only flips the null checks in equals; hashCode and toString
   * stay unchanged.
   */
  public g0.a.a.e0_2<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onBoundListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.g0_2<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onUnboundListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.i0_2<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onVisibilityStateChangedListener_Epoxy_Generated_ConversationMessageModel;
  public g0.a.a.h0_2<NameCardMessageModel, NameCardMessageModelBase.NameCardMessageHolder> onVisibilityChangedListener_Epoxy_Generated_ConversationMessageModel;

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
  public void u(g0.a.a.u holder, NameCardMessageModelBase.NameCardMessageHolder object, int position) {
    M("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void h(NameCardMessageModelBase.NameCardMessageHolder holder, int position) {
    M("The model was changed during the bind call.", position);
  }

  public NameCardMessageModelBuilder setId(long id) {
    super.D(id);
    return this;
  }

  @Override
  public void L(NameCardMessageModelBase.NameCardMessageHolder holder) {
    // nothing to release on unbind
  }

  @Override
  public g0.a.a.q O() {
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
    // The retry and click handlers use their own equals, so two different handler objects that
    // rely on identity equality make the models unequal.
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
    return "NameCardMessageModel_{"
        + "userImage=" + userImage
        + ", userDesc=" + userDesc
        + ", messageImage=" + messageImage
        + ", vip=" + vip
        + "}"
        + super.toString();
  }
}
