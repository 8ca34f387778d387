/*
 * Ends an outgoing call that stays unanswered for 60 seconds. After the wait it shows the first
 * send-failed message. Then it logs a timeout cancel event with chat id and target uid, reports
 * the timeout status and leaves the room.
 */
package app.call.receive

import android.content.Context
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.call.session.CallMessages
import app.chat.session.TypeChatIdTargetUidMap2
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ToastUtils
import pb.Conversation

/**
 * CallSendDialog.schedulerTimeoutJob 内部协程：呼叫超时处理
 */
class CallSendTimeout(private val dialog: CallSendDialog) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        // 60秒超时
        CoroutineUtils.delay(60_000)

        ToastUtils.showShort(CallMessages.sendFailedMessageIds[0])

        // The toast above runs even for a detached dialog, but tracking, reporting and leaving
        // happen only while the dialog is still added.
        if (!dialog.isAdded) return

        // 跟踪取消事件
        val ctx = (context as Context)
        val chatId = dialog.chatMessage.chatId
        val targetUid = dialog.chatMessage.user.userId
        Analytics.EventTracker.track(
            "cancel_call_send",
            TypeChatIdTargetUidMap2(
                CallEndReason.Timeout,
                chatId,
                targetUid,
            ),
        )
        dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, ctx)
        dialog.leaveRoom()
    }
}
