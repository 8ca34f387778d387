/*
 * Waits one second, shows a toast with the text CallMessages gives for the stored status, then
 * leaves the dialog's room, so the wait comes before the message.
 */
package app.call.receive

import android.content.Context
import app.call.session.CallMessages
import app.ui.links.CoroutineUtils
import pb.Conversation

/**
 * CallSendDialog.checkMsgStatus 内部协程：延迟提示呼叫状态后退出
 */
class CallSendStatusCheck(
    private val dialog: CallSendDialog,
    private val status: Conversation.ChatCallStatus,
) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        CoroutineUtils.delay(1000)
        CoroutineUtils.showToast(CallMessages.getCallStatusMessage((context as Context), status))
        dialog.leaveRoom()
    }
}
