/*
 * Given a CallOptions receiver, returns the stored copy of the captured message, looked up by its
 * message id among the receiver's messages for the captured chat id, and falls back to the
 * captured message when none is stored.
 */
package app.chat.session.clean;

import app.im.chat.CallOptions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation.ChatMessage;

public final class MessageLookup extends Lambda<ChatMessage> implements Function1<CallOptions, ChatMessage> {
    public final long $chatId;
    public final ChatMessage $message;

    @Override // kotlin.jvm.functions.Function1
    public final ChatMessage invoke(CallOptions chatManager) {
        // A null receiver throws a NullPointerException through the Kotlin parameter check.
        if (chatManager == null) {
            Intrinsics.checkNotNullParameter(chatManager, "$receiver");
            throw null;
        }
        // If getMessages returned null this line would throw; the stored value is cast to
        // ChatMessage.
        ChatMessage chatMessage = (ChatMessage) chatManager.chatMessages.getMessages(this.$chatId).get(this.$message.getMessageId());
        // E.g. if message 42 has a stored entry, that entry is returned; if it has none, $message
        // is returned unchanged.
        return chatMessage != null ? chatMessage : this.$message;
    }

    public MessageLookup(long j, ChatMessage chatMessage) {
        super(1);
        this.$chatId = j;
        this.$message = chatMessage;
    }
}
