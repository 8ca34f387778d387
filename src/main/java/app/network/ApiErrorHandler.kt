/*
 * Sends an API error down a path chosen by its concrete type: a coded error with code 500001, or
 * any message-only error, runs the session refresher; other codes take no action; all other types
 * go to handleError.
 */
package app.network

import app.ui.links.CoroutineUtils.handleError
import pub.fury.lib.meta.ApiError

class ApiErrorHandler {

    suspend operator fun invoke(e: ApiError) {
        when (e) {
            is app.error.either.ApiError -> {
                if (e.code == 500001) {
                    NetworkConfig.sessionRefresher().invoke()
                }
            }
            is app.error.either.ApiErrorMessage -> {
                NetworkConfig.sessionRefresher().invoke()
            }
            else -> handleError(e)
        }
    }
}
