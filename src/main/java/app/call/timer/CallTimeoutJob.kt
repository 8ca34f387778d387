/*
 * Ends an outgoing call that is still pending after 60 seconds: it toasts the first send-failed
 * message, logs a Timeout reason, reports the Timeout status and leaves the room.
 */
package app.call.timer

import android.content.Context
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.call.session.CallMessages
import app.chat.session.TypeChatIdTargetUidMap2
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.delay
import pb.Conversation

internal class CallTimeoutJob(
    private val dialog: CallSendDialog
): suspend (Context) -> Unit {

    companion object {
        private const val CALL_TIMEOUT = 60_000L
    }

    override suspend fun invoke(ctx: Context) {
        delay(CALL_TIMEOUT)

        // Nothing happens if the call is no longer pending; cancelling this coroutine during the
        // delay also skips everything.
        if (dialog.isPending()) {
            ToastUtils.showShort(CallMessages.sendFailedMessageIds[0])

            val chatId = dialog.chatMessage.chatId
            val userId = dialog.chatMessage.user.userId
            Analytics.track(
                name = "cancel_call_send",
                params = TypeChatIdTargetUidMap2(CallEndReason.Timeout, chatId, userId)
            )

            dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, ctx)
            dialog.leaveRoom()
        }
    }
}
