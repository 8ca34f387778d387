package app.im.chat

import app.storage.chat.ChatStorageKt
import app.storage.mmkv.MmkvUtil
import kotlin.concurrent.withLock
import pb.Conversation

/**
 * Stores the chat list under the signed-in user, in the layout ChatStorageKt loads: each chat
 * under chat_<id>, their ids comma-joined under CHAT_IDS; chats no longer listed are removed.
 */
class SyncChatListCoroutine(
    private val viewModel: CallOptions,
    private val chats: List<Conversation.Chat>,
) {
    suspend operator fun invoke() {
        val uid = viewModel.imClientProvider()?.loadChatIds()?.takeIf { it.isRight }?.right ?: return
        val mmkv = MmkvUtil.getMmkvWithId(uid)
        ChatStorageKt.lock.writeLock().withLock {
            chats.forEach { mmkv.putBytes("chat_${it.chatId}", it.toByteArray()) }
            ChatStorageKt.removeStaleChats(mmkv, chats.map { it.chatId })
            mmkv.putString("CHAT_IDS", chats.joinToString(",") { it.chatId.toString() })
        }
    }
}
