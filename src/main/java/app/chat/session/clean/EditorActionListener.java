/*
 * Sends the fragment's message when the input reports Enter or the send action; handleSend's
 * boolean tells the TextView whether the event was consumed.
 */
package app.chat.session.clean;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BaseSessionFragment this$0;

    public EditorActionListener(BaseSessionFragment baseSessionFragment) {
        this.this$0 = baseSessionFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Enter key or the IME send action
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || i == 4) {
            return this.this$0.handleSend();
        }
        // Any other action or key returns false, leaving it to the TextView's default handling.
        return false;
    }
}
