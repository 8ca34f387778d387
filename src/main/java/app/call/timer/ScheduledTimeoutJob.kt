/*
 * Ends an unanswered incoming call after 60 seconds by tracking a timeout event, reporting
 * CallStatus_Timeout and leaving the room.
 */
package app.call.timer

import android.content.Context
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.chat.session.TypeChatIdTargetUidMap
import app.ui.links.CoroutineUtils
import pb.Conversation

class ScheduledTimeoutJob(
    private val dialog: CallReceiveDialog,
) : suspend (Context) -> Unit {
    override suspend fun invoke(dialog: Context) {
        CoroutineUtils.delay(60000L)
        val call = this.dialog
        // If the dialog was dismissed during the wait, nothing is tracked, reported or left.
        if (!call.isAdded) return
        Analytics.EventTracker.track(
            "cancel_call_receive", TypeChatIdTargetUidMap(
                CallEndReason.Timeout,
                call.chatMessage.chatId,
                call.chatMessage.user.userId
            )
        )
        call.reportCallStatus(
            Conversation.ChatCallStatus.CallStatus_Timeout, dialog
        )
        call.leaveRoom()
    }
}
