/*
 * Epoxy model for a voice-message chat row built on VoiceMessageModel. Unlike the other chat
 * models, it calls its bound listener after each bind, and its unbound listener after the base
 * unbind. equals and hashCode cover senderName, durationSeconds, autoPlay, hideBadge,
 * onVoiceClick, sendByCurrentUser, clickListener and isVip. addTo stores the hash, and the bind
 * checks throw on a later change when debug validation is on.
 */
package app.chat.cell;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class VoiceMessageModel2 extends VoiceMessageModel implements com.airbnb.epoxy.GeneratedModel<VoiceMessageModel.VoiceMessageHolder>, VoiceMessageModelBuilder {
    /**
     * Only whether each listener is null counts in equals, and each adds 0 to hashCode. Setting or
     * clearing boundListener or unboundListener therefore changes equality, but swapping one for
     * another does not.
     */
    public com.airbnb.epoxy.OnModelBoundListener<VoiceMessageModel2, VoiceMessageModel.VoiceMessageHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<VoiceMessageModel2, VoiceMessageModel.VoiceMessageHolder> unboundListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<VoiceMessageModel2, VoiceMessageModel.VoiceMessageHolder> visibilityStateChangedListener;
    public OnModelVisibilityStateChangedListener<VoiceMessageModel2, VoiceMessageModel.VoiceMessageHolder> visibilityChangedListener;

    public VoiceMessageModel2() {
        super();
    }

    /**
     * super.id throws if an already added model is given a different id.
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * A new holder on each call.
     */
    @Override
    public VoiceMessageModel.VoiceMessageHolder createNewHolder(android.view.ViewParent parent) {
        return new VoiceMessageModel.VoiceMessageHolder();
    }

    /**
     * Returns the sendByCurrentUser field, which is covered by equals and hashCode.
     */
    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * The listener runs before the hash check. If it changes a hashed field such as autoPlay, the
     * check fails, so a listener should only read the model.
     */
    @Override
    public void handlePostBind(VoiceMessageModel.VoiceMessageHolder holder, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks that the hash has not changed between addTo and bind.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, VoiceMessageModel.VoiceMessageHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Builder-typed form of id(long).
     */
    public VoiceMessageModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Adds the model, then stores the hashCode that both bind checks compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Fields are compared null-safely, and the booleans directly. onVoiceClick and clickListener
     * rely on their own equals, so a new lambda object counts as a change. A durationSeconds of
     * null and one of a value are unequal.
     */
    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoiceMessageModel2)) return false;
        if (!super.equals(o)) return false;
        VoiceMessageModel2 that = (VoiceMessageModel2) o;
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (senderName != null ? !senderName.equals(that.senderName) : that.senderName != null) return false;
        if (durationSeconds != null ? !durationSeconds.equals(that.durationSeconds) : that.durationSeconds != null)
            return false;
        if (autoPlay != that.autoPlay) return false;
        if (hideBadge != that.hideBadge) return false;
        if (onVoiceClick != null ? !onVoiceClick.equals(that.onVoiceClick) : that.onVoiceClick != null)
            return false;
        if (sendByCurrentUser != that.sendByCurrentUser) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
        if (isVip != that.isVip) return false;
        return true;
    }

    /**
     * Folds fields in with factor 31. The four listener slots and the fixed 0 after
     * durationSeconds add nothing. Each true boolean adds 1: if r precedes autoPlay, autoPlay true
     * gives 31r + 1.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (senderName != null ? senderName.hashCode() : 0);
        result = 31 * result + (durationSeconds != null ? durationSeconds.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + (autoPlay ? 1 : 0);
        result = 31 * result + (hideBadge ? 1 : 0);
        result = 31 * result + (onVoiceClick != null ? onVoiceClick.hashCode() : 0);
        result = 31 * result + (sendByCurrentUser ? 1 : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (isVip ? 1 : 0);
        return result;
    }

    /**
     * messageId always prints null. Labels differ from field names: senderName shows as "image",
     * durationSeconds as "length", autoPlay as "playing" and hideBadge as "hasRead".
     */
    @Override
    public String toString() {
        return "VoiceMessageModel_{" +
                "image=" + senderName +
                ", length=" + durationSeconds +
                ", messageId=" + null +
                ", playing=" + autoPlay +
                ", hasRead=" + hideBadge +
                ", isSendByCurrentUser=" + sendByCurrentUser +
                ", vip=" + isVip +
                "}" + super.toString();
    }

    /**
     * The base unbind runs before the listener, so the listener sees the holder after
     * VoiceMessageModel has finished with it.
     */
    @Override
    public void unbind(VoiceMessageModel.VoiceMessageHolder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

}
