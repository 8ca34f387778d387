package app.call.timer

import android.content.Context

class CallStatusUpdateJob(
    private val dialog: CallReceiveDialog,
) {
    suspend fun run(dialog: Context) {
        // Waits one second, then leaves the room without reporting any status.
        CoroutineUtils.delay(1000L)
        this.dialog.leaveRoom()
    }
}
