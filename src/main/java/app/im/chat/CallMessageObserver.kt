package app.im.chat

import androidx.lifecycle.Observer
import pb.Conversation

/**
 * Passes each call message the IM view model receives to the call status manager.
 */
class CallMessageObserver<T>(private val callStatusManager: CallStatusManager) : Observer<T> {
    override fun onChanged(t: T) {
        if (t is Conversation.ChatMessage) callStatusManager.onCallMessage(t)
    }
}
