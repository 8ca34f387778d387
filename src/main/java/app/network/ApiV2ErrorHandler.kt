/*
 * Same routing as ApiErrorHandler, except that coded errors with other codes are only logged,
 * falling back to the code when the message is null, and other error types take no action.
 */
package app.network

import android.util.Log
import pub.fury.lib.meta.ApiError

class ApiV2ErrorHandler {

    suspend operator fun invoke(e: ApiError) {
        when (e) {
            is app.error.either.ApiError -> {
                when (e.code) {
                    500001 -> NetworkConfig.sessionRefresher().invoke()
                    else -> Log.v("API2", e.message ?: "api error happens ${e.code}")
                }
            }
            is app.error.either.ApiErrorMessage -> {
                NetworkConfig.sessionRefresher().invoke()
            }
        }
    }
}
