package app.im.chat

import pb.Conversation

/**
 * The chats and messages held in memory: chatPool keeps every chat seen by id, chats the list
 * shown (newest first), and each chat's messages by message id.
 */
class ChatCache {
    @JvmField
    val chats = mutableListOf<Conversation.Chat>()
    @JvmField
    val chatPool = HashMap<Long, Conversation.Chat>()
    private val messages = HashMap<Long, MutableMap<Long, Conversation.ChatMessage>>()

    fun messageCaches(): MutableMap<Long, MutableMap<Long, Conversation.ChatMessage>> = messages

    @Synchronized
    fun updateChatList(list: List<Conversation.Chat>) {
        list.forEach { chatPool[it.chatId] = it }
        chats.clear()
        chats.addAll(chatPool.values.sortedByDescending { it.lastMessageTime })
    }

    @Synchronized
    fun putMessages(chatId: Long, list: List<Conversation.ChatMessage>) {
        val cache = messages.getOrPut(chatId) { HashMap() }
        list.forEach { cache[it.messageId] = it }
    }

    /** The chat's messages, oldest first. */
    @Synchronized
    fun messagesOf(chatId: Long): List<Conversation.ChatMessage> =
        messages[chatId]?.values?.sortedBy { it.messageId } ?: emptyList()

    // session
    @Synchronized
    fun messageMap(chatId: Long): MutableMap<Long, Conversation.ChatMessage> = messages.getOrPut(chatId) { HashMap() }

    fun sortedMessages(map: Map<Long, Conversation.ChatMessage>) = map.values.sortedBy { it.messageId }

    @Synchronized
    fun getMessages(chatId: Long): Map<Long, Conversation.ChatMessage> = messages[chatId] ?: emptyMap()
}
