/*
 * Tries to authenticate the SDK a bounded number of times while the given scope stays active. An
 * already authorized SDK or a successful attempt returns at once. A retry-auth error waits for the
 * session and stops the loop. Any other error pauses briefly and counts as one attempt.
 */
package app.im.chat

import android.util.Log
import im.socket.AuthInfoMissingException
import im.socket.SidMissingException
import app.error.either.RetryAuthError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ScheduleAuthCoroutine(
    private val imSdk: IMSdk,
) {
    suspend operator fun invoke(nsScope: CoroutineScope) {
        val scope = nsScope
        var attempt = 1
        // attempt starts at 1 and must stay below 3, so at most two authenticate calls run.
        while (attempt < 3 && scope.isActive) {
            if (imSdk.isAuthorized()) {
                Log.d(imSdk.tag(), "already authorized")
                return
            } else {
                val res = imSdk.authenticate()
                if (!res.isLeft) {
                    val userId = res.right
                    Log.i(imSdk.tag(), "auth done userId = $userId [${attempt}]")
                    return
                } else {
                    val err = res.left
                    // Missing auth info and missing session id errors are not logged, but they
                    // still count as attempts.
                    if (err !is AuthInfoMissingException && err !is SidMissingException) {
                        val msg = err.message ?: "auth failed at scheduleAuth [${attempt}]"
                        Log.i(imSdk.tag(), msg)
                    }
                    when (err) {
                        is RetryAuthError -> {
                            imSdk.waitForSession()
                            break
                        }

                        else -> {
                            delay(10L)
                            attempt += 1
                            continue
                        }
                    }
                }
            }
        }
    }
}
