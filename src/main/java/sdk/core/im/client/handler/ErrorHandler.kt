package sdk.core.im.client.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pub.fury.im.imsdk.impl.IMBaseActivity
import java.net.Socket

/**
 * Hears a lost connection (a read error or a heartbeat left unanswered) and lets the activity
 * decide on a reconnect.
 */
class ErrorHandler(
    private val scope: CoroutineScope?,
    private val activity: IMBaseActivity,
) : (Exception, Socket) -> Unit {
    override fun invoke(error: Exception, socket: Socket) {
        val imClient = activity.getImClient() ?: return
        (scope ?: imClient).launch { IMBaseActivity.handleConnectError(activity, error, socket) }
    }
}
