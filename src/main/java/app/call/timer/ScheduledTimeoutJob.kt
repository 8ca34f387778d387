package app.call.timer

import android.content.Context
import pb.Conversation

class ScheduledTimeoutJob(
    private val dialog: CallReceiveDialog,
) {
    suspend fun run(dialog: Context) {
        // Sixty seconds without an answer counts as a timeout.
        CoroutineUtils.delay(60000L)
        val call = this.dialog
        // Does nothing if the dialog was removed during the wait.
        if (!call.isAdded) return
        Analytics.EventTracker.track(
            "cancel_call_receive", CallCancelEvent(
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
