package sdk.core.im.client.handler

import android.util.Log
import app.im.chat.ScheduleAuthCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pub.fury.im.imsdk.impl.IMBaseActivity

/**
 * Hears the socket's states (1 connecting, 2 connected, 3 disconnected, 4 failed); each new
 * connection is authenticated again.
 */
class ConnectHandler(
    private val scope: CoroutineScope?,
    private val activity: IMBaseActivity,
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        Log.i("OKIM", "socket state $state")
        val imClient = activity.getImClient() ?: return
        if (state == 2) {
            (scope ?: imClient).launch { ScheduleAuthCoroutine(imClient)(this) }
        }
    }
}
