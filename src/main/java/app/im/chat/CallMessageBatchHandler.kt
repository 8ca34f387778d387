package app.im.chat

import android.content.Context
import pb.Conversation

/** Hands a batch of call messages to the call status manager, one by one. */
class CallMessageBatchHandler(private val callStatusManager: CallStatusManager, private val context: Context) : (List<Conversation.ChatMessage>) -> Unit {
    override fun invoke(messages: List<Conversation.ChatMessage>) = messages.forEach { callStatusManager.onCallMessage(it) }
}
