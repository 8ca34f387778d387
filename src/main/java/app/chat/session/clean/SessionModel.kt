/*
 * Holds one chat screen's state as LiveData and routes sending and loading through a CallOptions
 * that is attached later through imViewModel. Every suspending path waits in withImViewModelAsync,
 * so nothing is sent or loaded before that field is set. A loaded Chat is posted into chat, from
 * which isOnline and isFriend derive; chatMessages feeds latestMessage, which feeds lastMessage.
 * Every outgoing message is built by newMessage and delivered by send, which shows a failure or
 * calls onSent on the main thread.
 */
package app.chat.session.clean

import android.util.Log
import android.content.Context
import android.location.Location
import androidx.fragment.app.Fragment
import app.chat.session.SessionDependency
import app.im.chat.CallStatusManager
import app.navigation.NavigationHost
import net.ixvevel.Request
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.chat.session.SessionHelper
import app.im.chat.CallOptions
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.session.uploadVoice
import app.ui.links.CoroutineUtils
import pb.Conversation.ChatCT_Location
import pb.Conversation.ChatCT_Text
import pb.Conversation.ChatCT_Voice
import pb.Conversation.ChatMessageContent
import pb.Conversation.ChatMessageType
import pb.Conversation.ChatReceiverType
import pb.Conversation.ChatSenderType
import pb.Conversation.Chat
import pb.Conversation.ChatMessage

class SessionModel : ViewModel() {
    /**
     * While this stays null, withImViewModelAsync keeps polling and runWithImViewModel returns
     * null.
     */
    var imViewModel: CallOptions? = null
    var lastUpdateTime: Long = 0

    val chat = MutableLiveData<Chat>()
    val chatMessages = MutableLiveData<List<ChatMessage>>()
    val updatedMessage = MutableLiveData<ChatMessage>()
    val answeredMessage = MutableLiveData<ChatMessage>()

    val friendState = MutableLiveData<Boolean>()

    /**
     * A null chat or user counts as offline. distinctUntilChanged means two chats posted in a row
     * with online true reach observers once.
     */
    val isOnline = Transformations.distinctUntilChanged(
        Transformations.map(chat) { chat ->
            chat?.user?.online == true
        }
    )

    val isFriend = Transformations.distinctUntilChanged(
        Transformations.map(chat) { chat ->
            chat?.user?.isFriend == true
        }
    )

    fun markQuestionAnswered(
        vm: CallOptions,
        chatId: Long,
        masterUserId: Long,
        message: ChatMessage
    ) {
        Log.d("QUESTION", "update question state to answered " + message.content.question.text)
        // Protobuf messages are immutable, so message, content and question are each rebuilt
        // through builders. Only answered changes, and the rebuilt copy goes to updateMessage.
        vm.updateMessage(
            chatId, masterUserId,
            message.toBuilder().also { mb ->
                mb.content = mb.content.toBuilder().also { cb ->
                    cb.question = cb.question.toBuilder().also { qb -> qb.answered = true }.build()
                }.build()
            }.build()
        )
    }

    fun refreshChatDetail(chat: Chat, onError: (suspend ((ApiError) -> Unit))?) {
        // Returns at once; the load runs on the Default dispatcher after the view model is
        // attached.
        GlobalScope.launch(Dispatchers.Default) {
            withImViewModelAsync { vm ->
                val chatId = chat.chatId
                // Precondition: the chat must resolve to a master user id; a null throws inside
                // the launched coroutine.
                val masterUserId = SessionHelper.instance.resolveMasterUserId(chat)!!
                vm.loadChatDetail(chatId, masterUserId) {
                    when (val res = it) {
                        is Result.Success -> {
                            // postValue is used because this runs off the main thread. Only a
                            // Success replaces chat.
                            this@SessionModel.chat.postValue(res.value)
                        }
                        else -> {}
                    }
                    // Errors go to onError when one is given; a Success never calls it.
                    it.onErrorAsync {
                        onError?.invoke(it)
                    }
                }
            }
        }
    }

    // Waits until the IM view model has been attached, then runs the block with it.
    suspend fun withImViewModelAsync(block: suspend (CallOptions) -> Unit) {
        // Polls every 50 ms. For example, if the field is set at 120 ms, the block runs after the
        // check at about 150 ms. If it is never set, this loops until the coroutine is cancelled.
        var vm = imViewModel
        while (vm == null) {
            delay(50)
            vm = imViewModel
        }
        block(vm)
    }

    /**
     * Does not wait: it gives null when nothing is attached, otherwise the block's result.
     */
    fun <T> runWithImViewModel(block: (CallOptions) -> T) = imViewModel?.let(block)

    // session
    @JvmField
    var chatId: Long = 0
    /**
     * chatInfo, chatData and messages return the same LiveData objects, not copies.
     */
    val chatInfo get() = chat
    val chatData get() = chat
    val messages get() = chatMessages
    /** Whether the other party shows as typing, and whether a stand-in typing state may be shown. */
    val peerTyping = MutableLiveData<Boolean>()
    val mockTypingEnabled = MutableLiveData<Boolean>()
    val connectionState = MutableLiveData<Boolean>()
    val onlineState = MutableLiveData<Boolean>()

    /** The chat's newest message. */
    val latestMessage: MutableLiveData<ChatMessage?> = MediatorLiveData<ChatMessage?>().apply {
        // Becomes null when the list is empty.
        addSource(chatMessages) { value = it.lastOrNull() }
    }

    /** The newest message, once there is one. */
    val lastMessage: LiveData<ChatMessage> = MediatorLiveData<ChatMessage>().apply {
        // Skips nulls, so after the list empties it keeps the last non-null message.
        addSource(latestMessage) { if (it != null) value = it }
    }

    /** Sends the message; a failure is shown, onSent runs on the main thread once it is stored. */
    private suspend fun send(chat: Chat, type: ChatMessageType, content: ChatMessageContent.Builder, onSent: () -> Unit) =
        withImViewModelAsync { vm ->
            vm.sendMessage(newMessage(chat, type, content)) { result ->
                withContext(Dispatchers.Main) {
                    // The caller's onSent runs only on Right. The join that follows makes send
                    // wait for the send job to finish.
                    result.runOnLeft { CoroutineUtils.showError(it) }.runOnRight { onSent() }
                }
            }.join()
        }

    /**
     * Returns the launched Job; the send itself waits for the view model.
     */
    fun sendText(text: String, chat: Chat, onSent: () -> Unit) = GlobalScope.launch(Dispatchers.Main) {
        send(chat, ChatMessageType.CMT_Text, ChatMessageContent.newBuilder().setText(ChatCT_Text.newBuilder().setText(text)), onSent)
    }

    /** Uploads the recording, then sends where it now stands with its length in seconds. */
    suspend fun sendVoice(context: Context, path: String, duration: Long, onSent: () -> Unit) {
        // With no chat loaded, nothing is uploaded.
        val chat = chatInfo.value ?: return
        // A failed upload is shown. A successful upload without a url sends nothing.
        CoroutineUtils.runWithSearchKey(uploadVoice(context, null, path, "upload"))
            .runOnLeft { CoroutineUtils.showError(it) }
            .runOnRight { uploaded ->
                val url = uploaded.url ?: return@runOnRight
                // The send runs in a new coroutine, so sendVoice returns after the upload without
                // waiting for delivery.
                GlobalScope.launch(Dispatchers.Main) {
                    send(chat, ChatMessageType.CMT_Voice, ChatMessageContent.newBuilder()
                        .setVoice(ChatCT_Voice.newBuilder().setUrl(url).setDuration(duration)), onSent)
                }
            }
    }

    // session
    /** Sends the position as a location message ("latitude,longitude"); onSent runs once it is stored. */
    suspend fun sendLocation(context: Context, latitude: Double, longitude: Double, onSent: () -> Unit) {
        // With no chat loaded, it returns without sending. For example, 52.5 and 13.4 give the
        // description "52.5,13.4".
        val chat = chatInfo.value ?: return
        send(chat, ChatMessageType.CMT_Location, ChatMessageContent.newBuilder()
            .setLocation(ChatCT_Location.newBuilder().setDesc("$latitude,$longitude")), onSent)
    }

    /**
     * Same description format as above, but there is no onSent and the launched Job is returned.
     */
    fun sendLocation(context: Context, location: Location) = GlobalScope.launch(Dispatchers.Main) {
        val chat = chatInfo.value ?: return@launch
        send(chat, ChatMessageType.CMT_Location, ChatMessageContent.newBuilder()
            .setLocation(ChatCT_Location.newBuilder().setDesc("${location.latitude},${location.longitude}")), {})
    }

    /** Runs block with this model; once more if it throws, then gives up with null. */
    fun <T> retryOnException(block: SessionModel.() -> T): T? = try {
        // The block runs at most twice. The exception from the second attempt is dropped and null
        // is returned.
        block()
    } catch (e: Exception) {
        Log.w("SESSION", "retrying after ${e.message}")
        runCatching { block() }.getOrNull()
    }

    /**
     * An extension callable only inside SessionModel's scope; it passes through to the member
     * sendText.
     */
    fun SessionDependency.sendText(context: Context, content: String, chat: Chat, onSent: () -> Unit) = sendText(content, chat, onSent)

    /** The held copy of the message, or the message itself. */
    fun SessionDependency.findMessage(chatId: Long, message: ChatMessage) = runWithImViewModel(MessageLookup(chatId, message))

    /**
     * Null when no view model is attached yet.
     */
    fun sendAnswer(question: ChatMessage, chat: Chat, request: Request<*>) = runWithImViewModel(SessionQuestionSetup(this, question, chat, request))

    /** Starts a voice or video call with the chat's other party. */
    suspend fun requestCall(context: Context, navigationHost: NavigationHost?, callStarter: CallStatusManager, video: Boolean) =
        if (video) sendVideoCallCoroutine(context, navigationHost, callStarter) else sendCallCoroutine(context, navigationHost, callStarter)

    /**
     * The same as refreshChatDetail.
     */
    fun loadChat(chat: Chat, onError: (suspend ((ApiError) -> Unit))?) = refreshChatDetail(chat, onError)

    /**
     * requireContext throws if the fragment is not attached; nothing runs after the send.
     */
    suspend fun sendImage(fragment: Fragment, path: String) = sendImageCoroutine(fragment.requireContext(), path) {}

    /**
     * newMessage stores the send time in seconds, so 12_345 ms becomes 12. A missing user id
     * becomes 0 and a missing source becomes "". The receiver is always chat.user as a user.
     */
    companion object {
        /** A message of the current user to the chat's other party. */
        fun newMessage(chat: Chat, type: ChatMessageType, content: ChatMessageContent.Builder): ChatMessage =
            ChatMessage.newBuilder()
                .setSendTime(System.currentTimeMillis() / 1000)
                .setChatId(chat.chatId)
                .setSenderId(SessionHelper.dependency.getUserId() ?: 0L)
                .setSource(SessionHelper.dependency.getSource() ?: "")
                .setReceiverId(chat.user.userId)
                .setReceiverType(ChatReceiverType.CRT_User)
                .setSenderType(ChatSenderType.CST_User)
                .setType(type)
                .setContent(content)
                .build()
    }
}
