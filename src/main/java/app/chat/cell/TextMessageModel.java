/*
 * Epoxy model for a text chat row built on TextMessageModel3, with a new TextMessageHolder for
 * each view. addTo records its hashCode, and the pre- and post-bind checks throw if that hash has
 * changed, when debug validation is on. equals and hashCode track text, avatarUrl,
 * sendByCurrentUser, clickListener and isVip, so a change in any of them makes Epoxy rebind the
 * row.
 */
package app.chat.cell;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class TextMessageModel extends TextMessageModel3 implements com.airbnb.epoxy.GeneratedModel<TextMessageModel3.TextMessageHolder>, TextMessageModelBuilder {
    /**
     * For these listener fields, only whether each is null affects equals, and they add 0 to
     * hashCode.
     */
    public com.airbnb.epoxy.OnModelBoundListener<TextMessageModel, TextMessageModel3.TextMessageHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<TextMessageModel, TextMessageModel3.TextMessageHolder> unboundListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<TextMessageModel, TextMessageModel3.TextMessageHolder> visibilityStateChangedListener;
    public OnModelVisibilityStateChangedListener<TextMessageModel, TextMessageModel3.TextMessageHolder> visibilityChangedListener;

    public TextMessageModel() {
        super();
    }

    /**
     * super.id goes through Epoxy's check, which throws if an added model is given a different id.
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TextMessageModel3.TextMessageHolder createNewHolder(android.view.ViewParent parent) {
        return new TextMessageModel3.TextMessageHolder();
    }

    /**
     * Compares hashCode with the value recorded by addTo, catching edits made inside bind.
     */
    @Override
    public void handlePostBind(TextMessageModel3.TextMessageHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Same hash check, catching edits made between addTo and bind.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, TextMessageModel3.TextMessageHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public TextMessageModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Registers the model first, then stores the hash that the bind checks compare against. Set
     * every field before this call.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * text and avatarUrl are compared null-safely, where null equals only null. clickListener
     * matches only when its own equals agrees, so a new lambda instance reads as a change.
     */
    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextMessageModel)) return false;
        if (!super.equals(o)) return false;
        TextMessageModel that = (TextMessageModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null) return false;
        if (sendByCurrentUser != that.sendByCurrentUser) return false;
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)
            return false;
        if (isVip != that.isVip) return false;
        return true;
    }

    /**
     * Fields are folded in with factor 31. The listener slots, and the fixed 0 after avatarUrl,
     * contribute nothing. For example, if result is r before isVip, isVip true gives 31r + 1.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + (sendByCurrentUser ? 1 : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (isVip ? 1 : 0);
        return result;
    }

    /**
     * colorInt always prints null. textMessage and imageUrl are the labels for text and avatarUrl.
     */
    @Override
    public String toString() {
        return "TextMessageModel_{" +
                "textMessage=" + text +
                ", imageUrl=" + avatarUrl +
                ", colorInt=" + null +
                ", isSendByCurrentUser=" + sendByCurrentUser +
                ", vip=" + isVip +
                "}" + super.toString();
    }

    /**
     * Empty body: unbinding does nothing to the holder and calls no listener.
     */
    @Override
    public void unbind(TextMessageModel3.TextMessageHolder holder) {
    }

    /**
     * Returns the sendByCurrentUser field, which equals and hashCode also cover.
     */
    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }
}
