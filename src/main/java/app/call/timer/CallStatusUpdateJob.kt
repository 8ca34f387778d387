/*
 * Waits one second, then makes the receive dialog leave the call room.
 */
package app.call.timer

import android.content.Context
import app.ui.links.CoroutineUtils

class CallStatusUpdateJob(
    private val dialog: CallReceiveDialog,
) : suspend (Context) -> Unit {
    override suspend fun invoke(dialog: Context) {
        CoroutineUtils.delay(1000L)
        this.dialog.leaveRoom()
    }
}
