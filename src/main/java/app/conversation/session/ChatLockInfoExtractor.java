/*
 * Maps a Chat to its lock info, and a null chat to null, as an androidx Function.
 */
package app.conversation.session;

import pb.Conversation;

public final class ChatLockInfoExtractor<I, O> implements androidx.arch.core.util.Function {
    public final Object apply(Object input) {
        Conversation.Chat chat = (Conversation.Chat) input;
        Object lockInfo;
        if (chat != null) {
            lockInfo = chat.getLockInfo();
        }
        else {
            lockInfo = null;
        }
        return lockInfo;
    }
}
