/*
 * Shows a toast holding the passed context's string form, waits 200 ms, then forces the dialog out
 * of the room.
 */
package app.agora.call

import android.content.Context
import app.ui.links.CoroutineUtils

class CallErrorJob(
    private val owner: CallErrorHost
) {
    suspend fun run(owner: Context) {
        CoroutineUtils.showToast(
            "Error : $owner", false,
            2
        )
        CoroutineUtils.delay(200L)
        this.owner.dialog.leaveRoom(force = true)
    }
}
