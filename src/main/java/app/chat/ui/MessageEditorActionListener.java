package app.chat.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class MessageEditorActionListener implements TextView.OnEditorActionListener {
    public final ChatFragment fragment;

    public MessageEditorActionListener(final ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Key code 66 is KEYCODE_ENTER and action 4 is IME_ACTION_SEND. Either one sends the
        // message and consumes the event.
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || n == 4) {
            fragment.sendTextMessage();
            return true;
        }
        return false;
    }
}
