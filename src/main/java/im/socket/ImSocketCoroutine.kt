package im.socket

import app.im.chat.IMSdk
import ink.fury.idateon.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Runs when the session ends: the activity's IM client closes its socket until the next login starts it. */
class ImSocketCoroutine(private val activity: MainActivity, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = MainActivity.chatDataOf(activity) ?: return
        withContext(IMSdk.dispatcher) { client.stop() }
    }
}
