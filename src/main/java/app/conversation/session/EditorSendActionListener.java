package app.conversation.session;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Triggers a send on the Enter key (once, on key-down) or on the IME's send action. Every other action is left to
 * default handling.
 */
public final class EditorSendActionListener implements TextView.OnEditorActionListener {
    public final SessionFragment owner;

    public EditorSendActionListener(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            if (i != EditorInfo.IME_ACTION_SEND) {
                // Returning false lets the system handle the action itself.
                return false;
            }
        }
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.handleSend();
        }
        return true;
    }
}
