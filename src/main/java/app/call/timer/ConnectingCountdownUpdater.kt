/*
 * Shows a 19-second countdown in the incoming-call dialog's counter view, then hides the
 * connecting-info card one second after it ends.
 */
package app.call.timer

import android.content.Context
import android.widget.TextView
import app.agora.call.CallDialogIds
import app.ui.links.CoroutineUtils
import com.google.android.material.card.MaterialCardView
import androidx.core.view.isGone
import kotlinx.coroutines.delay

internal class ConnectingCountdownUpdater(
    private val dialog: CallReceiveDialog
): suspend (Context) -> Unit {

    override suspend fun invoke(ctx: Context) {

        // Counts down from 19 to 1, one step per second
        var ii = 20
        while (--ii > 0) {

            delay(timeMillis = 1_000L)
            val statusCard = (dialog.findCachedView(CallDialogIds.counter) as TextView?)
            // Skipped ticks still take their second, so the total time stays fixed when the dialog
            // is detached, inactive, not pending or lacks the view.
            if (!CoroutineUtils.isAttached(dialog) || !dialog.isPending() || !dialog.isActive() || statusCard == null) {
                continue
            }
            // Single digits are zero-padded: 9 shows "09s", 12 shows "12s".
            statusCard.text = if (ii < 10) {
                "0${ii}s"
            } else {
                "${ii}s"
            }
        }

        delay(timeMillis = 1_000L)
        (dialog.findCachedView(CallDialogIds.connectingInfo) as MaterialCardView?)?.let { it.isGone = true }
    }
}
