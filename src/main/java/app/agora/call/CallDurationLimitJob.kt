/*
 * Waits 200 ms, shows a duration-limit toast, then forces the owner's dialog out of the call room.
 */
package app.agora.call

import android.content.Context
import app.ui.links.CoroutineUtils

class CallDurationLimitJob(
    private val owner: CallDialogController,
) {
    suspend fun run(owner: Context) {
        CoroutineUtils.delay(200L)
        CoroutineUtils.showToast(
            "The call reached a maximum duration limit,will be exit!!", false,
            2
        )
        this.owner.dialog.leaveRoom(force = true)
    }
}
