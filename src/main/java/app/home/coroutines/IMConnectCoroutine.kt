package app.home.coroutines

import com.tencent.bugly.crashreport.BuglyLog
import app.im.chat.IMSdk
import ink.fury.idateon.features.home.MainActivity
import kotlinx.coroutines.withContext

suspend fun imConnect(activity: MainActivity) {
    try {
        // Returns without starting anything when the activity has no chat data.
        val data = MainActivity.chatDataOf(activity) ?: return
        // Runs on the SDK's own dispatcher; failures are only logged.
        withContext(IMSdk.dispatcher) { data.start() }
    } catch (e: Exception) {
        // CancellationException is an Exception too, so cancellation also ends up here.
        BuglyLog.e("MAIN", "im sdk start catch a exception", e)
    }
}

/** The coroutine that runs [imConnect] for the activity. */
class IMConnectCoroutine(private val activity: MainActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = imConnect(activity)
}
