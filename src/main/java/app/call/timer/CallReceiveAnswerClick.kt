/*
 * Processes answer clicks on an incoming-call dialog one at a time from an actor channel: each
 * click cancels the dialog's timeout job, logs the answer, then connects the call either at once
 * or after the showCharge flow, and re-enables the view after a pause.
 */
package app.call.timer

import android.view.View
import android.widget.TextView
import app.agora.call.CallStringIds
import app.analytics.Analytics
import app.chat.session.ChatIdTargetUidMap
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class CallReceiveAnswerClick(
    private val view: View,
    private val clickable: Boolean,
    private val dialog: CallReceiveDialog
): suspend (ActorScope<View>) -> Unit {

    override suspend fun invoke(scope: ActorScope<View>) {

        // Clicks queue in the channel, so a second tap waits until this one, including its 500 ms
        // delay, is done.
        for (clicked in scope.channel) {

            val textView = clicked as TextView

            // Cancelled first so the timeout cannot end the call while it connects; a null job is
            // skipped.
            dialog.timeoutJob?.cancel()

            val chatId = dialog.chatMessage.chatId
            val userId = dialog.chatMessage.user.userId
            Analytics.track(
                name = "answer_call_receive",
                params = ChatIdTargetUidMap(chatId, userId)
            )

            if (dialog.isDependencyEnabled()) {
                dialog.tryConnectCall(textView.context)
            } else {
                CoroutineUtils.showCharge(
                    dialog,
                    textView.context,
                    dialog.findActivityHost(),
                    disableCancel = true
                ) {
                    dialog.awaitDependency()
                    // Checked again after awaiting: true toasts success and connects, false only
                    // toasts failure.
                    if (dialog.isDependencyEnabled()) {
                        CoroutineUtils.showToastRes(CallStringIds.charge_vip_ok_in_call_receive)
                        dialog.tryConnectCall(textView.context)
                    } else {
                        CoroutineUtils.showToastRes(CallStringIds.charge_vip_failed_in_call_receive)
                    }
                }
            }
            delay(500L)
            if (clickable) {
                view.isClickable = true
            }
        }
    }
}
