/*
 * A click listener that hands targetView to a coroutine channel, optionally making clickableView
 * unclickable first.
 */
package app.conversation.session;

import kotlinx.coroutines.channels.SendChannel;

import android.view.View;

public final class ChannelClickListener implements View.OnClickListener {
    public final View clickableView;
    public final boolean disableOnClick;
    public final SendChannel channel;
    public final View targetView;

    public ChannelClickListener(View clickableView, boolean disableOnClick, SendChannel channel, View targetView) {
        this.clickableView = clickableView;
        this.disableOnClick = disableOnClick;
        this.channel = channel;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View view) {
        // With disableOnClick, clickableView stops taking clicks before the send, and this class
        // never makes it clickable again.
        if (this.disableOnClick) {
            this.clickableView.setClickable(false);
        }
        // offer sends without suspending the UI thread, and its boolean result is not checked.
        this.channel.offer(this.targetView);
    }
}
