/*
 * Processes refuse clicks on an incoming-call dialog one at a time from an actor channel: each
 * click logs a Cancel reason, reports the Refuse status, leaves the room and, after a pause,
 * re-enables the view if allowed.
 */
package app.call.timer

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.chat.session.TypeChatIdTargetUidMap
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import pb.Conversation

internal class CallReceiveRefuseClick(
    private val view: View,
    private val clickable: Boolean,
    private val dialog: CallReceiveDialog
): suspend (ActorScope<View>) -> Unit {

    override suspend fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            // Only TextViews may be sent to the channel; any other view makes this cast throw.
            val textView = clicked as TextView
            val chatId = dialog.chatMessage.chatId
            val userId = dialog.chatMessage.user.userId
            Analytics.track(
                name = "cancel_call_receive",
                params = TypeChatIdTargetUidMap(CallEndReason.Cancel, chatId, userId)
            )
            dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse, textView.context)
            dialog.leaveRoom()
            // 600 - 100 gives a 500 ms pause before the view can be made clickable again.
            delay(600L - 100L)
            if (clickable) {
                view.isClickable = true
            }
        }
    }
}
