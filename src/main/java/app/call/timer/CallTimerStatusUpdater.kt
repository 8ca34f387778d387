/*
 * Refreshes the incoming-call dialog's status text with the formatted call duration once a second
 * while the dialog stays attached, active and pending.
 */
package app.call.timer

import android.content.Context
import android.widget.TextView
import app.agora.call.CallDialogIds
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.delay

internal class CallTimerStatusUpdater(
    private val dialog: CallReceiveDialog
): suspend (Context) -> Unit {

    override suspend fun invoke(ctx: Context) {

        // Conditions are checked before each one-second sleep, so one more update can run after
        // they turn false.
        while (CoroutineUtils.isAttached(dialog) && dialog.isActive() && dialog.isPending()) {
            delay(timeMillis = 1_000L)
            (dialog.findCachedView(CallDialogIds.status) as TextView?)?.run {
                val duration = dialog.callDuration
                val timer = dialog.formatDuration(duration)
                text = timer
            }
        }
    }
}
