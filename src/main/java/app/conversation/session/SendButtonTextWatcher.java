/*
 * Keeps the send button enabled only while the message input holds text.
 */
package app.conversation.session;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import app.core.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SendButtonTextWatcher implements TextWatcher {
    public final SessionFragment owner;


    public SendButtonTextWatcher(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    /**
     * Only afterTextChanged acts; the other two hooks are empty.
     */
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        CharSequence contentText;
        // A null editable counts as empty text, which disables the button.
        if (editable == null || (contentText = editable.toString()) == null) {
            contentText = "";
        }
        Button sendButton = (AppCompatButton) this.owner.findViewById(ViewIds.sendMessage);
        Intrinsics.checkNotNullExpressionValue(sendButton, "sendMessage");
        // Any nonzero length enables it, so a lone space counts: " " has length 1.
        sendButton.setEnabled(contentText.length() > 0);
    }
}
