/*
 * Turns a click into an element sent on a coroutine channel. It can first make the button
 * unclickable, so further taps are ignored until something makes it clickable again.
 */
package app.chat.ui;

import kotlinx.coroutines.channels.SendChannel;

import android.view.View;

public final class SendButtonClickListener implements View.OnClickListener {

    public final SendChannel sendChannel;

    public final View sentButton;

    public final View sendButton;

    public final boolean disableWhileSending;

    public SendButtonClickListener(View sendButton, boolean disableWhileSending, SendChannel sendChannel, View sentButton) {
        this.sendButton = sendButton;
        this.disableWhileSending = disableWhileSending;
        this.sendChannel = sendChannel;
        this.sentButton = sentButton;
    }

    @Override
    public final void onClick(View view) {
        if (this.disableWhileSending) {
            sendButton.setClickable(false);
        }
        // offer does not suspend. ChatFragment passes the same button as both sendButton and
        // sentButton, so the clicked button is what the receiver gets.
        sendChannel.offer(sentButton);
    }
}
