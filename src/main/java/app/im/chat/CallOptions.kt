package app.im.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.either.Either
import com.google.protobuf.MessageLite
import im.socket.NullRequestException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.ixvevel.Request
import net.ixvevel.Response
import pb.Conversation
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result

/**
 * The IM view model: the chat list and messages from the IM client, the pushes it hands on, and
 * the counters the heartbeat brings.
 */
class CallOptions : ViewModel() {
    var imClientProvider: () -> IMSdk? = { null }

    @JvmField
    val chatCache = ChatCache()
    @JvmField
    val chatList = MutableLiveData<List<Conversation.Chat>>()
    @JvmField
    val newMessage = MutableLiveData<Conversation.ChatMessage>()
    @JvmField
    val messageLiveDataMap = HashMap<Long, MutableLiveData<List<Conversation.ChatMessage>>>()

    /** Call messages among the pushes, for the call status manager. */
    @JvmField
    val callMessages = MutableLiveData<Conversation.ChatMessage>()

    @JvmField
    val noticeCount = MutableLiveData<Long>()
    @JvmField
    val likeCount = MutableLiveData<Long>()
    @JvmField
    val friendCount = MutableLiveData<Long>()
    @JvmField
    val visitorCount = MutableLiveData<Long>()

    suspend fun send(request: Request<*>): Either<ApiError, Response<MessageLite>> =
        imClientProvider()?.send(request) ?: Either.Left(NullRequestException(request))

    fun loadChatList(refresh: Boolean = false, onLoaded: ((ApiError?) -> Unit)? = null): Job =
        viewModelScope.launch(Dispatchers.IO) { LoadChatListCoroutine(this@CallOptions, refresh, onLoaded)() }

    fun refreshChats() = loadChatList(true)

    fun getUnreadCount(): Int = chatCache.chats.sumOf { it.unreadTotal }.toInt()

    @Synchronized
    fun getMessageLiveData(chatId: Long) = messageLiveDataMap.getOrPut(chatId) { MutableLiveData() }

    fun notifyChanged() = chatList.postValue(chatCache.chats.toList())

    /** Fetches the chat's messages after the newest one held; refresh fetches them all. */
    fun pullMessageList(chatId: Long, userId: Long, refresh: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        val after = if (refresh) 0L else chatCache.messagesOf(chatId).lastOrNull()?.messageId ?: 0L
        val result = send(RequestBuilder<Conversation.ChatMessageListRequest>().apply {
            type = 4
            payload = Conversation.ChatMessageListRequest.newBuilder()
                .setChatId(chatId).setUserId(userId).setAfterMessageId(after).build()
        }.build())
        if (result is Either.Right && result.right.isSuccess()) {
            putMessages(chatId, (result.right.data as Conversation.ChatMessageListResponse).messagesList)
        }
    }

    /** Opens a chat: its detail from the server (which marks it read) joins the chat list. */
    suspend fun loadChatDetail(chatId: Long, userId: Long, onLoaded: suspend (Result<Conversation.Chat>) -> Unit) {
        val result = send(RequestBuilder<Conversation.ChatDetailRequest>().apply {
            type = 11
            payload = Conversation.ChatDetailRequest.newBuilder().setChatId(chatId).setUserId(userId).build()
        }.build())
        val response = (result as? Either.Right)?.right
        if (response == null || response.isFailure()) {
            onLoaded(Result.Failure((result as? Either.Left)?.left ?: ApiError(response?.message)))
            return
        }
        val chat = (response.data as Conversation.ChatDetailResponse).chat
        chatCache.updateChatList(listOf(chat))
        notifyChanged()
        onLoaded(Result.Success(chat))
    }

    /** Sends a message; the one the server stored joins its chat's messages and moves the chat up. */
    fun sendMessage(
        message: Conversation.ChatMessage,
        onSent: (suspend (Either<ApiError, Conversation.ChatMessage>) -> Unit)?,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        val result = send(RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
            type = 2
            payload = Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build()
        }.build())
        val response = (result as? Either.Right)?.right
        val sent: Either<ApiError, Conversation.ChatMessage> = when {
            response == null -> Either.Left((result as Either.Left).left)
            response.isFailure() -> Either.Left(ApiError(response.message))
            else -> Either.Right((response.data as Conversation.ChatMessageSendResponse).chatMessage)
        }
        if (sent is Either.Right) {
            val stored = sent.right
            putMessages(stored.chatId, listOf(stored))
            val chat = chatCache.chatPool[stored.chatId]
            if (chat == null) {
                refreshChats()
            } else {
                chatCache.updateChatList(listOf(chat.toBuilder().setLastMessage(stored)
                    .setLastMessageId(stored.messageId).setLastMessageTime(stored.sendTime).build()))
                notifyChanged()
            }
        }
        onSent?.invoke(sent)
    }

    private fun putMessages(chatId: Long, list: List<Conversation.ChatMessage>) {
        chatCache.putMessages(chatId, list)
        getMessageLiveData(chatId).postValue(chatCache.messagesOf(chatId))
    }

    /**
     * A pushed message joins its chat, which moves up the list with one more unread (not for one of my own, such as
     * a gift the server put there); a chat not
     * held yet comes with the list's refresh. A pushed session joins the list.
     */
    fun onPush(response: Response<*>) {
        when (val data = response.data) {
            is Conversation.ChatPushNewMessageResponse -> {
                val message = data.chatMessage
                putMessages(message.chatId, listOf(message))
                val chat = chatCache.chatPool[message.chatId]
                if (chat == null) {
                    refreshChats()
                } else if (chat.lastMessageId < message.messageId) {
                    chatCache.updateChatList(listOf(chat.toBuilder().setLastMessage(message)
                        .setLastMessageId(message.messageId).setLastMessageTime(message.sendTime)
                        .setUnreadTotal(chat.unreadTotal + if (message.isMe) 0 else 1).build()))
                }
                notifyChanged()
                newMessage.postValue(message)
                if (message.type == Conversation.ChatMessageType.CMT_Call) callMessages.postValue(message)
            }
            is Conversation.ChatPushTypingResponse -> typingChat.postValue(data.chatId)
            is Conversation.ChatPushNewSessionResponse -> {
                chatCache.updateChatList(listOf(data.chat))
                notifyChanged()
            }
        }
    }

    // session
    /** The held chats by id, for a session screen to follow its own. */
    val chats: LiveData<Map<Long, Conversation.Chat>> = chatList.map { list -> list.associateBy { it.chatId } }
    val connectionState = MutableLiveData<Boolean>()
    /** The chat whose other party was last seen typing. */
    val typingChat = MutableLiveData<Long>()
    val onlineState = MutableLiveData<Boolean>()
    @JvmField
    val chatMessages = chatCache
    val messageCache get() = chatCache

    fun chatOf(chatId: Long): Conversation.Chat? = chatCache.chatPool[chatId]

    fun messagesOf(chatId: Long) = getMessageLiveData(chatId)

    /** The whole history of the chat with the user, from the server. */
    suspend fun loadHistory(userId: Long) {
        val result = send(RequestBuilder<Conversation.ChatMessageListRequest>().apply {
            type = 4
            payload = Conversation.ChatMessageListRequest.newBuilder().setUserId(userId).build()
        }.build())
        if (result is Either.Right && result.right.isSuccess()) {
            val list = result.right.data as Conversation.ChatMessageListResponse
            putMessages(list.chatId, list.messagesList)
        }
    }

    /** The chat's messages held become the given ones. */
    fun updateMessages(chatId: Long, messages: List<Conversation.ChatMessage>) {
        chatCache.messageCaches()[chatId] = messages.associateBy { it.messageId }.toMutableMap()
    }

    fun putMessage(chatId: Long, messageId: Long, message: Conversation.ChatMessage) = putMessages(chatId, listOf(message))

    fun updateMessage(chatId: Long, messageId: Long, message: Conversation.ChatMessage) = putMessage(chatId, messageId, message)

    fun clearUnreadCount(chatId: Long) {
        val chat = chatCache.chatPool[chatId] ?: return
        if (chat.unreadTotal == 0L) return
        chatCache.updateChatList(listOf(chat.toBuilder().setUnreadTotal(0).build()))
        notifyChanged()
    }

    suspend fun refreshChat(chatId: Long, userId: Long) = loadChatDetail(chatId, userId) {}

    /** Tells the server the user entered the chat at the time given; the server marks the chat read. */
    suspend fun reportEnterChat(chatId: Long, time: Long): Result<Unit> {
        val result = send(RequestBuilder<Conversation.ChatEnterRequest>().apply {
            type = 14
            payload = Conversation.ChatEnterRequest.newBuilder().setChatId(chatId).setTime(time).build()
        }.build())
        val response = (result as? Either.Right)?.right
        return if (response != null && response.isSuccess()) Result.Success(Unit)
        else Result.Failure((result as? Either.Left)?.left ?: ApiError(response?.message))
    }

    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** Sends the answer to a question; the stored answer joins the chat's messages. */
    fun sendAnswer(
        chat: Conversation.Chat,
        request: Request<*>,
        onFailure: suspend (ApiError) -> Unit,
        onSuccess: suspend (Any?) -> Unit,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        val result = send(request)
        val response = (result as? Either.Right)?.right
        when {
            response == null -> onFailure((result as Either.Left).left)
            response.isFailure() -> onFailure(ApiError(response.message))
            else -> {
                val stored = (response.data as Conversation.ChatMessageSendResponse).chatMessage
                putMessages(stored.chatId, listOf(stored))
                onSuccess(stored)
            }
        }
    }

    // start
    /** Told with this view model when the IM client fails; MainActivity resets it. */
    @JvmField var errorHandler: ((CallOptions) -> Unit)? = null

    /** Hands call messages in batches to the call status manager. */
    @JvmField var callMessageHandler: Any? = null

    /** Unread counts: in chats, of calls (none kept apart here), of notices, and all together. */
    @JvmField val chatUnread: LiveData<Long> = chatList.map { list -> list.sumOf { it.unreadTotal } }
    @JvmField val callUnread: LiveData<Long> = MutableLiveData(0L)
    @JvmField val messageUnread: LiveData<Long> = noticeCount
    @JvmField val totalUnread: LiveData<Long> = chatUnread

    /** The chat tab's badge: the unread count in chats. */
    @JvmField val chatTab: LiveData<Int> = chatUnread.map { it.toInt() }

    fun getChat(chatId: Long) = chatOf(chatId)

    /** Drops the cached chats and messages; with refresh, loads the chat list again. */
    fun reset(refresh: Boolean) {
        chatCache.chatPool.clear()
        chatCache.chats.clear()
        synchronized(chatCache) { chatCache.messageCaches().clear() }
        synchronized(this) { messageLiveDataMap.clear() }
        notifyChanged()
        if (refresh) refreshChats()
    }

    /** The chat's picture messages held, oldest first, for the gallery the tapped one opens. */
    fun getCachedCall(message: Conversation.ChatMessage) =
        chatCache.messagesOf(message.chatId).filter { it.type == Conversation.ChatMessageType.CMT_Image }

    /** Fetches all the chat's messages again; onDone hears the failure, or null. */
    fun refreshMessages(chatId: Long, userId: Long, onDone: (ApiError?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val result = send(RequestBuilder<Conversation.ChatMessageListRequest>().apply {
            type = 4
            payload = Conversation.ChatMessageListRequest.newBuilder().setChatId(chatId).setUserId(userId).build()
        }.build())
        val response = (result as? Either.Right)?.right
        when {
            response == null -> onDone((result as Either.Left).left)
            response.isFailure() -> onDone(ApiError(response.message))
            else -> {
                putMessages(chatId, (response.data as Conversation.ChatMessageListResponse).messagesList)
                onDone(null)
            }
        }
    }

    // start
    /** The chat list under the name the IM state handler uses. */
    @JvmField val chatListLiveData: MutableLiveData<List<Conversation.Chat>> = chatList

    /** sendMessage as the home screen's call status sender calls it: the callback hears the result. */
    fun sendMessage(chatId: Long, receiverId: Long, message: Conversation.ChatMessage, extra: Any?,
                    callback: app.chat.session.callback.SendResultCallback) = sendMessage(message, callback)

    // chatlist
    companion object {
        /** loadChatList as the chat list calls it; bit 0 of the mask leaves refresh at its default. */
        @JvmStatic
        fun fetchChats(model: CallOptions, refresh: Boolean, onLoaded: ((ApiError?) -> Unit)?, mask: Int) =
            model.loadChatList(if (mask and 1 != 0) false else refresh, onLoaded)
    }

    // discover
    /** Reloads the chats (friends' among them) from the IM server. */
    fun refreshFriendChats() = loadChatList(true)
}
