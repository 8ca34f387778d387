/*
 * Clears the connected flag, connects the SDK, then returns the authenticate result: an API error
 * or a Long.
 */
package app.im.chat

import android.util.Log
import app.error.either.Either
import pub.fury.lib.meta.ApiError
import kotlinx.coroutines.CoroutineScope

class StartSessionCoroutine(
    private val imSdk: IMSdk,
) {
    suspend operator fun invoke(nsScope: CoroutineScope): Either<ApiError, Long> {
        imSdk.connectedFlag = false
        Log.i("OKIM", "on start connect")
        imSdk.connect()
        Log.i("OKIM", "on start auth")
        return imSdk.authenticate()
    }
}
