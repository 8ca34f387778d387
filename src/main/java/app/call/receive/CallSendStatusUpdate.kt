/*
 * Shows the toast for the call's status right away, then waits one second before leaving the room.
 * This is the reverse of the delayed status check, so the message is visible a second before the
 * room is left.
 */
package app.call.receive

import android.content.Context
import app.call.session.CallMessages
import app.ui.links.CoroutineUtils
import pb.Conversation

/**
 * CallSendDialog.onCallStatusUpdate 内部协程：提示呼叫状态后退出
 */
class CallSendStatusUpdate(
    private val dialog: CallSendDialog,
    private val call: Conversation.ChatCT_Call,
) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        val status = call.status
        CoroutineUtils.showToast(CallMessages.getCallStatusMessage((context as Context), status))
        CoroutineUtils.delay(1000)
        dialog.leaveRoom()
    }
}
