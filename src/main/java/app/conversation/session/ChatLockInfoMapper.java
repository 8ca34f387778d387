/*
 * A shared one-argument function, exposed as INSTANCE, that builds a SessionFragment for a Chat
 * through SessionFragment.newInstance.
 */
package app.conversation.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class ChatLockInfoMapper extends Lambda implements Function1 {
    public static final ChatLockInfoMapper INSTANCE = new ChatLockInfoMapper();

    public ChatLockInfoMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        Conversation.Chat $receiver = (Conversation.Chat) p1;
        // A null chat throws before any fragment is made.
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            throw null;
        }
        return SessionFragment.newInstance($receiver);
    }
}
