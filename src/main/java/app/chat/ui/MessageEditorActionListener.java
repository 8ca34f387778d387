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
        // message once (on key-down for key events) and consumes the event.
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || n == 4) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.sendTextMessage();
            }
            return true;
        }
        return false;
    }
}
