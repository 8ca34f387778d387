package app.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class MessageEditorActionListener implements TextView.OnEditorActionListener {
    public final ChatFragment fragment;

    public MessageEditorActionListener(final ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Enter or the IME's send action sends the message once (on key-down for key events) and
        // consumes the event.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || n == EditorInfo.IME_ACTION_SEND) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.sendTextMessage();
            }
            return true;
        }
        return false;
    }
}
