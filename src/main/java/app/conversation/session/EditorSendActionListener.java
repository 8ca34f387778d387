package app.conversation.session;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Triggers a send on the Enter key (keycode 66, once, on key-down) or on IME action 4. Every other action is left to
 * default handling.
 */
public final class EditorSendActionListener implements TextView.OnEditorActionListener {
    public final SessionFragment owner;

    public EditorSendActionListener(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getKeyCode() != 66) {
            if (i != 4) {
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
