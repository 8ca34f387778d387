package app.chat.cell;

import android.view.View;

/**
 * Shared base for chat bubbles that can appear on either side of the conversation.
 */
public abstract class BaseMessageModel<T extends com.airbnb.epoxy.EpoxyHolder> extends com.airbnb.epoxy.EpoxyModelWithHolder<T> {

    public boolean sendByCurrentUser;
    /**
     * Receives the clicked View. Subclasses compare it with equals.
     */
    public kotlin.jvm.functions.Function1<? super View, kotlin.Unit> clickListener;
    public boolean isVip;

    public BaseMessageModel() {
        super();
    }

    public abstract boolean isSendByCurrentUser();

    public abstract int getSentLayout();

    public abstract int getReceivedLayout();

    // Sent and received messages use different layouts.
    @Override
    public int getDefaultLayout() {
        return isSendByCurrentUser() ? getSentLayout() : getReceivedLayout();
    }

    /** Epoxy's check before a field of an added model changes. */
    public final void ensureMutable() {
        onMutation();
    }
}
