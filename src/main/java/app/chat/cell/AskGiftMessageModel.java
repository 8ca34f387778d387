/*
 * Epoxy model for an ask-gift chat row built on GiftAgreeCell. It hands Epoxy a new
 * GiftAgreeHolder and stores its hashCode when added to an EpoxyController. Before and after each
 * bind it checks that the hash has not moved. equals and hashCode cover senderId, giftImageUrl,
 * giftTotal, description, onAgreeClick, sendByCurrentUser, clickListener and isVip, so changing
 * any of them makes Epoxy's diff rebind the row. Set every field and the id before addTo. With
 * debug validation on, a later change makes the bind checks throw.
 */
package app.chat.cell;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class AskGiftMessageModel extends GiftAgreeCell implements com.airbnb.epoxy.GeneratedModel<GiftAgreeCell.GiftAgreeHolder>, AskGiftMessageModelBuilder {
    /**
     * For these four listener fields, equals checks only whether each is null, and hashCode adds 0
     * for each. Replacing one non-null listener with another therefore never counts as a change.
     */
    public com.airbnb.epoxy.OnModelBoundListener<AskGiftMessageModel, GiftAgreeCell.GiftAgreeHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<AskGiftMessageModel, GiftAgreeCell.GiftAgreeHolder> unboundListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<AskGiftMessageModel, GiftAgreeCell.GiftAgreeHolder> visibilityStateChangedListener;
    public OnModelVisibilityStateChangedListener<AskGiftMessageModel, GiftAgreeCell.GiftAgreeHolder> visibilityChangedListener;

    public AskGiftMessageModel() {
        super();
    }

    /**
     * Same as withId but typed as EpoxyModel. super.id goes through Epoxy's check, so giving an
     * already added model a different id throws.
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Each call returns a new holder, so one holder is never shared between item views.
     */
    @Override
    public GiftAgreeCell.GiftAgreeHolder createNewHolder(android.view.ViewParent parent) {
        return new GiftAgreeCell.GiftAgreeHolder();
    }

    /**
     * Runs after bind and compares hashCode with the value addTo stored. This catches a field
     * changed inside bind itself.
     */
    @Override
    public void handlePostBind(GiftAgreeCell.GiftAgreeHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before bind and uses the same hash check, catching fields changed after addTo but
     * before the row is shown.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, GiftAgreeCell.GiftAgreeHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Builder-typed form of id(long), so chained setup calls keep the AskGiftMessageModelBuilder
     * type.
     */
    public AskGiftMessageModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * The order matters. super.addTo registers the model first, and then addWithDebugValidation
     * records the current hashCode that both bind checks compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Each field is compared null-safely: two nulls match, and null against a value does not.
     * onAgreeClick and clickListener go through their own equals. A lambda object without an
     * equals override matches only itself, so a new lambda on every build reads as a change.
     */
    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AskGiftMessageModel)) return false;
        if (!super.equals(o)) return false;
        AskGiftMessageModel that = (AskGiftMessageModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (senderId != null ? !senderId.equals(that.senderId) : that.senderId != null) return false;
        if (giftImageUrl != null ? !giftImageUrl.equals(that.giftImageUrl) : that.giftImageUrl != null)
            return false;
        if (giftTotal != null ? !giftTotal.equals(that.giftTotal) : that.giftTotal != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (onAgreeClick != null ? !onAgreeClick.equals(that.onAgreeClick) : that.onAgreeClick != null)
            return false;
        if (sendByCurrentUser != that.sendByCurrentUser) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
        if (isVip != that.isVip) return false;
        return true;
    }

    /**
     * Starts from super.hashCode and folds in each field with factor 31, giving 0 for nulls and
     * the four listener slots. A boolean adds 1 or 0: if the earlier fields leave r,
     * sendByCurrentUser true gives 31r + 1 and false gives 31r.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (senderId != null ? senderId.hashCode() : 0);
        result = 31 * result + (giftImageUrl != null ? giftImageUrl.hashCode() : 0);
        result = 31 * result + (giftTotal != null ? giftTotal.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (onAgreeClick != null ? onAgreeClick.hashCode() : 0);
        result = 31 * result + (sendByCurrentUser ? 1 : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (isVip ? 1 : 0);
        return result;
    }

    /**
     * The labels are fixed text, not field names: senderId prints after "image=", giftImageUrl
     * after "giftId=", and giftTotal after "count=". onAgreeClick and clickListener are not
     * printed.
     */
    @Override
    public String toString() {
        return "AskGiftMessageModel_{" +
                "image=" + senderId +
                ", giftId=" + giftImageUrl +
                ", count=" + giftTotal +
                ", askGiftDesc=" + description +
                ", isSendByCurrentUser=" + sendByCurrentUser +
                ", vip=" + isVip +
                "}" + super.toString();
    }

    /**
     * Empty body: unbinding does no work on the holder and calls no listener.
     */
    @Override
    public void unbind(GiftAgreeCell.GiftAgreeHolder holder) {
    }

    /**
     * Returns the sendByCurrentUser field, which equals and hashCode also cover, so flipping it
     * counts as a model change.
     */
    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }
}
