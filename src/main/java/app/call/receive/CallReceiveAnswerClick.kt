/*
 * Consumes answer-button clicks from an actor channel one at a time, so repeated clicks queue
 * instead of overlapping. Each click cancels the dialog's pending job and logs an event with the
 * chat id and caller uid. It then either connects the call directly or starts the VIP charge flow,
 * whose callback retries the connection.
 */
package app.call.receive

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.chat.session.ChatIdTargetUidMap
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * CallReceiveDialog.setupListeners 中接听按钮的点击处理：接受来电
 */
class CallReceiveAnswerClick(
    private val target: View,
    private val clickable: Boolean,
    private val dialog: CallReceiveDialog,
) : suspend ActorScope<View>.() -> Unit {
    override suspend fun invoke(scope: ActorScope<View>) = invokeSuspend(scope.channel)

    suspend fun invokeSuspend(views: ReceiveChannel<View>) {
        for (view in views) {
            val textView = view as TextView
            dialog.pendingJob?.cancel()
            val chatId = dialog.chatMessage.chatId
            val targetUid = dialog.chatMessage.user.userId
            Analytics.EventTracker.track(
                "answer_call_receive",
                ChatIdTargetUidMap(
                    chatId,
                    targetUid,
                ),
            )
            // Comparing with true treats a null flag as disabled, so an unknown state goes through
            // the charge flow.
            if (dialog.dependencyEnabled == true) {
                // VIP 已开启，直接接听
                dialog.tryConnectCall(textView.context)
            } else {
                // 显示 VIP 充值对话框
                val ctx = textView.context
                CoroutineUtils.chargeVipForCall(
                    dialog,
                    ctx,
                    dialog.findActivityHost(),
                    false,
                ) {
                    CallReceiveVipCharge(textView, dialog).invokeSuspend()
                }
            }
            // The half-second wait delays re-enabling the button, and only a handler built with
            // clickable true restores it.
            CoroutineUtils.delay(500)
            if (clickable) {
                target.setClickable(true)
            }
        }
    }
}
