/*
 * A shared one-argument function that turns a Chat into a new ChatFragment, carrying the chat's
 * serialized bytes as its "chat" argument.
 */
package app.conversation.session;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.ui.ChatFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class ChatToFragmentMapper extends Lambda implements Function1 {
    public static final ChatToFragmentMapper INSTANCE = new ChatToFragmentMapper();

    public ChatToFragmentMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        Conversation.Chat $receiver = (Conversation.Chat) p1;
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            throw null;
        }
        ChatFragment.Companion companion = ChatFragment.Companion;
        Fragment fragment = new ChatFragment();
        Bundle arguments = fragment.getArguments();
        // If the fragment has no arguments yet, a new Bundle is made; otherwise the existing one
        // gains the key.
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Whatever reads "chat" must parse these bytes back into a Chat.
        arguments.putByteArray("chat", $receiver.toByteArray());
        fragment.setArguments(arguments);
        return fragment;
    }
}
