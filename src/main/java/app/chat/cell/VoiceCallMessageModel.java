/*
 * Epoxy model for a voice-call chat row built on CallStateCell, with a new CallStateHolder for
 * each view. equals and hashCode cover title, senderId, callStatus, onMessageClick,
 * sendByCurrentUser, clickListener and isVip, so any change among them makes Epoxy's diff rebind
 * the row. addTo stores the hash, and the pre- and post-bind checks throw if it changed in
 * between, when the controller has debug validation on.
 */
package app.chat.cell;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class VoiceCallMessageModel extends CallStateCell implements com.airbnb.epoxy.GeneratedModel<CallStateCell.CallStateHolder>, VoiceCallMessageModelBuilder {
    /**
     * Listener fields: equals checks only whether each is null, and hashCode adds 0 for each, so
     * replacing one listener with another is not seen as a change.
     */
    public com.airbnb.epoxy.OnModelBoundListener<VoiceCallMessageModel, CallStateCell.CallStateHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<VoiceCallMessageModel, CallStateCell.CallStateHolder> unboundListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<VoiceCallMessageModel, CallStateCell.CallStateHolder> visibilityStateChangedListener;
    public OnModelVisibilityStateChangedListener<VoiceCallMessageModel, CallStateCell.CallStateHolder> visibilityChangedListener;

    public VoiceCallMessageModel() {
        super();
    }

    /**
     * super.id runs Epoxy's id check, which throws when an added model is given a different id.
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * A new holder for each call.
     */
    @Override
    public CallStateCell.CallStateHolder createNewHolder(android.view.ViewParent parent) {
        return new CallStateCell.CallStateHolder();
    }

    /**
     * Returns the sendByCurrentUser field, which equals and hashCode also cover.
     */
    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Recomputes hashCode and compares it with the addTo snapshot, catching edits made inside
     * bind.
     */
    @Override
    public void handlePostBind(CallStateCell.CallStateHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The same hash check, covering edits made after addTo but before the row is bound.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, CallStateCell.CallStateHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Builder-typed form of id(long) for chained setup.
     */
    public VoiceCallMessageModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Registers the model, then records the hash. Mutating fields after this is what the bind
     * checks detect.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Null-safe comparisons: null matches only null. onMessageClick and clickListener use their
     * own equals, so a lambda created anew on each build makes the model unequal and forces a
     * rebind.
     */
    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoiceCallMessageModel)) return false;
        if (!super.equals(o)) return false;
        VoiceCallMessageModel that = (VoiceCallMessageModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (senderId != null ? !senderId.equals(that.senderId) : that.senderId != null) return false;
        if (callStatus != null ? !callStatus.equals(that.callStatus) : that.callStatus != null) return false;
        if (onMessageClick != null ? !onMessageClick.equals(that.onMessageClick) : that.onMessageClick != null)
            return false;
        if (sendByCurrentUser != that.sendByCurrentUser) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
        if (isVip != that.isVip) return false;
        return true;
    }

    /**
     * Folds each field in with factor 31, after four 0 slots for the listeners. If the fields
     * before isVip leave r, isVip true yields 31r + 1 and false yields 31r.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (senderId != null ? senderId.hashCode() : 0);
        result = 31 * result + (callStatus != null ? callStatus.hashCode() : 0);
        result = 31 * result + (onMessageClick != null ? onMessageClick.hashCode() : 0);
        result = 31 * result + (sendByCurrentUser ? 1 : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (isVip ? 1 : 0);
        return result;
    }

    /**
     * Labels are fixed text: senderId prints as "userImage" and callStatus as "status".
     * onMessageClick and clickListener are not printed.
     */
    @Override
    public String toString() {
        return "VoiceCallMessageModel_{" +
                "titleStr=" + title +
                ", userImage=" + senderId +
                ", status=" + callStatus +
                ", isSendByCurrentUser=" + sendByCurrentUser +
                ", vip=" + isVip +
                "}" + super.toString();
    }

    /**
     * Empty body: unbinding leaves the holder untouched and calls no listener.
     */
    @Override
    public void unbind(CallStateCell.CallStateHolder holder) {
    }

}
