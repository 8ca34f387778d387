/*
 * Works through a copy of the given chats in order, skipping null entries. A chat is pulled if it
 * has no cached messages or its newest cached message id is below its last message id, for example
 * local 40 against 42. Each pull is joined before the next chat starts.
 */
package app.im.chat

import android.util.Log
import pb.Conversation

class PullMessagesCoroutine(
    private val viewModel: CallOptions,
    private val chats: List<Conversation.Chat?>,
) {
    suspend operator fun invoke() {
        val pullTasks = ArrayList(chats)
        for (chat in pullTasks) {
            if (chat == null) continue
            val lastMessage = viewModel.chatCache.messagesOf(chat.chatId).lastOrNull()
            // Only pull chats whose newest local message is behind the server's last message
            if (lastMessage != null && lastMessage.messageId >= chat.lastMessageId) continue
            try {
                val remote = chat.user
                Log.d("IMViewModel", "pull message list for chat with ${remote.userId} ${remote.nickname}")
                viewModel.pullMessageList(chat.chatId, remote.userId, false).join()
            } catch (e: Exception) {
                val remote = chat.user
                Log.d("IMViewModel", "pull message list for chat with ${remote.userId} ${remote.nickname} failed by ${e.message}")
            }
        }
    }
}
