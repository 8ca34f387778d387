/*
 * Refreshes the status view once per second with the formatted call duration for as long as the
 * dialog is alive, added and resumed.
 */
package app.call.receive

import android.content.Context
import android.widget.TextView
import app.agora.call.CallDialogIds
import app.ui.links.CoroutineUtils

/**
 * CallReceiveDialog.startTimer 内部协程：每秒刷新通话状态
 */
class CallReceiveStatusTimer(private val dialog: CallReceiveDialog) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) = invokeSuspend()

    suspend fun invokeSuspend() {
        // The check runs before each one-second wait, so the loop ends at the first check after
        // the dialog pauses or detaches.
        while (CoroutineUtils.isFragmentAlive(dialog) && dialog.isResumed && dialog.isAdded) {
            CoroutineUtils.delay(1000)
            val statusView = dialog.findCachedView(CallDialogIds.status) as TextView?
            statusView?.let { it.text = dialog.formatDuration(dialog.callDuration) }
        }
    }
}
