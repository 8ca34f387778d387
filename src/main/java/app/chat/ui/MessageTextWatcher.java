/*
 * Keeps the chat send button enabled only while the message box holds at least one character.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import app.core.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTextWatcher implements TextWatcher {
    public final ChatFragment fragment;


    public MessageTextWatcher(final ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    /**
     * A null Editable counts as empty, but whitespace counts as text: "" disables the button,
     * while " " has length 1 and enables it.
     */
    public void afterTextChanged(final Editable s) {
        final String string = (s != null) ? s.toString() : "";
        final AppCompatButton sendMessage = (AppCompatButton)fragment.findCachedView(ViewIds.sendMessage);
        Intrinsics.checkExpressionValueIsNotNull(sendMessage, "sendMessage");
        sendMessage.setEnabled(string.length() > 0);
    }

    public void beforeTextChanged(final CharSequence charSequence, final int i, final int j, final int k) {
    }

    public void onTextChanged(final CharSequence charSequence, final int i, final int k, final int j) {
    }
}
