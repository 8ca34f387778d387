package app.call.receive

import android.widget.TextView
import app.agora.R
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.delay

// Updates the status text with the formatted call duration every second.
suspend fun CallSendDialog.startTimer() {
    // Conditions are checked before the delay, so one last update can follow the call ending.
    while (CoroutineUtils.isAttached(this) && onActive() && onCallRunning()) {
        delay(1000)
        (findCachedView(R.id.status) as TextView?)?.text = formatDuration(callDuration)
    }
}
