package app.chat.cell;

import g0.a.a.i0_2;

/**
 * Voice call status cell. Equality covers title, senderId, callStatus, onMessageClick,
 * sendByCurrentUser, clickListener and isVip.
 */
public class VoiceCallMessageModel extends CallStateCell implements g0.a.a.v<CallStateCell.CallStateHolder>, VoiceCallMessageModelBuilder {
    public g0.a.a.e0_2<VoiceCallMessageModel, CallStateCell.CallStateHolder> boundListener;
    public g0.a.a.g0_2<VoiceCallMessageModel, CallStateCell.CallStateHolder> unboundListener;
    public g0.a.a.h0_2<VoiceCallMessageModel, CallStateCell.CallStateHolder> visibilityStateChangedListener;
    public i0_2<VoiceCallMessageModel, CallStateCell.CallStateHolder> visibilityChangedListener;

    public VoiceCallMessageModel() {
        super();
    }

    @Override
    public g0.a.a.s D(long id) {
        super.D(id);
        return this;
    }

    @Override
    public g0.a.a.q O() {
        return new CallStateCell.CallStateHolder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    @Override
    public void h(CallStateCell.CallStateHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void u(g0.a.a.u holder, CallStateCell.CallStateHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Same effect as D, but typed as the builder interface.
     */
    public VoiceCallMessageModelBuilder withId(long id) {
        super.D(id);
        return this;
    }

    @Override
    public void w(g0.a.a.n controller) {
        controller.addInternal(this);
        x(controller);
    }

    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoiceCallMessageModel)) return false;
        if (!super.equals(o)) return false;
        VoiceCallMessageModel that = (VoiceCallMessageModel) o;
        // Listeners count only by presence, so different instances that are both set still compare
        // equal.
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (senderId != null ? !senderId.equals(that.senderId) : that.senderId != null) return false;
        if (callStatus != null ? !callStatus.equals(that.callStatus) : that.callStatus != null) return false;
        // onMessageClick is compared with its own equals, so a new callback instance makes the
        // models unequal unless it overrides equals.
        if (onMessageClick != null ? !onMessageClick.equals(that.onMessageClick) : that.onMessageClick != null)
            return false;
        if (sendByCurrentUser != that.sendByCurrentUser) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
        if (isVip != that.isVip) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A constant 0 per listener keeps the hash consistent with the presence-only checks in
        // equals.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Null fields add 0, which matches equals treating two nulls as equal.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (senderId != null ? senderId.hashCode() : 0);
        result = 31 * result + (callStatus != null ? callStatus.hashCode() : 0);
        result = 31 * result + (onMessageClick != null ? onMessageClick.hashCode() : 0);
        result = 31 * result + (sendByCurrentUser ? 1 : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (isVip ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels differ from field names: title prints as titleStr, senderId as userImage and
        // callStatus as status. Click callbacks are left out.
        return "VoiceCallMessageModel_{" +
                "titleStr=" + title +
                ", userImage=" + senderId +
                ", status=" + callStatus +
                ", isSendByCurrentUser=" + sendByCurrentUser +
                ", vip=" + isVip +
                "}" + super.toString();
    }

    @Override
    public void L(CallStateCell.CallStateHolder holder) {
    }

}
