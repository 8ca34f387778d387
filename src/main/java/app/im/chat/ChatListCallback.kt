/*
 * Passes an API error to an optional callback; with no callback set, nothing happens.
 */
package app.im.chat

import pub.fury.lib.meta.ApiError

class ChatListCallback(
    private val onLoaded: ((ApiError?) -> Unit)?,
) {
    operator fun invoke(e: ApiError) {
        onLoaded?.invoke(e)
    }
}
