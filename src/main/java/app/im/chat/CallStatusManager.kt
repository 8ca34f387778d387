package app.im.chat

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pb.Conversation

/**
 * The calls signalled over IM: each call message is kept under "<chatId>_<messageId>" and passed
 * on through callLiveData; status changes go out through callStatusSender.
 */
class CallStatusManager : ViewModel() {
    lateinit var imViewModel: CallOptions

    /** Sends a call's new status (context, call message, receiver id, status). */
    @JvmField
    var callStatusSender: ((Context, Conversation.ChatMessage, Long, Conversation.ChatCallStatus) -> Any?)? = null

    @JvmField
    val callLiveData = MutableLiveData<Conversation.ChatMessage>()
    val callMessages = HashMap<String, Conversation.ChatMessage>()

    fun onCallMessage(message: Conversation.ChatMessage) {
        callMessages["${message.chatId}_${message.messageId}"] = message
        callLiveData.value = message
    }

    /** The other party of a call message. */
    private fun peerOf(message: Conversation.ChatMessage) = if (message.isMe) message.receiverId else message.senderId

    fun cancelCall(context: Context, message: Conversation.ChatMessage, status: Conversation.ChatCallStatus) {
        callStatusSender?.invoke(context, message, peerOf(message), status)
    }

    fun updateCallStatus(
        call: Conversation.ChatMessage,
        updated: Conversation.ChatMessage,
        status: Conversation.ChatCallStatus,
        context: Context,
    ) {
        callMessages["${call.chatId}_${call.messageId}"] = updated
        callStatusSender?.invoke(context, call, peerOf(call), status)
    }

    // calls
    /** The latest copy held of a call message, if any. */
    fun findMessage(message: Conversation.ChatMessage): Conversation.ChatMessage? = callMessages["${message.chatId}_${message.messageId}"]
}
