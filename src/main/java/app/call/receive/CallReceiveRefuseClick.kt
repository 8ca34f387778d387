/*
 * Consumes refuse-button clicks from an actor channel one at a time. Each click logs a cancel
 * event with the chat id and caller uid, reports the refused status, then leaves the room. After
 * half a second it restores clickability, but only when the handler was built with clickable true.
 */
package app.call.receive

import android.view.View
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.chat.session.TypeChatIdTargetUidMap
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.ReceiveChannel
import pb.Conversation

/**
 * CallReceiveDialog.setupListeners 中拒绝按钮的点击处理：拒绝通话
 */
class CallReceiveRefuseClick(
    private val target: View,
    private val clickable: Boolean,
    private val dialog: CallReceiveDialog,
) : suspend ActorScope<View>.() -> Unit {
    override suspend fun invoke(scope: ActorScope<View>) = invokeSuspend(scope.channel)

    suspend fun invokeSuspend(views: ReceiveChannel<View>) {
        for (view in views) {
            // The context comes from the clicked view rather than the dialog and is passed to the
            // status report.
            val ctx = view.context
            val chatId = CallReceiveDialog.chatMessageOf(dialog).chatId
            val targetUid = dialog.chatMessage.user.userId
            Analytics.EventTracker.track(
                "cancel_call_receive",
                TypeChatIdTargetUidMap(
                    CallEndReason.Cancel,
                    chatId,
                    targetUid,
                ),
            )
            dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse, ctx)
            dialog.leaveRoom()
            CoroutineUtils.delay(500)
            if (clickable) {
                target.setClickable(true)
            }
        }
    }
}
