package app.chat.ui;

import a0.a.o2.v;

import android.view.View;

/**
 * With disableWhileSending set, the button turns unclickable before the offer. Nothing in this
 * class makes it clickable again.
 */
public final class SendButtonClickListener implements View.OnClickListener {

    public final v sendChannel;

    public final View sentButton;

    public final View sendButton;

    public final boolean disableWhileSending;

    public SendButtonClickListener(View sendButton, boolean disableWhileSending, v sendChannel, View sentButton) {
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
        sendChannel.offer(sentButton);
    }
}
