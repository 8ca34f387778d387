/*
 * Reports entering the chat with lastUpdateTime and the given timestamp, and only logs the
 * outcome.
 */
package app.chat.session.clean

import android.util.Log
import app.im.chat.CallOptions
import pub.fury.lib.meta.Result

suspend fun SessionModel.reportEnterChatCoroutine(viewModel: CallOptions, timestamp: Long) {
    val result = viewModel.reportEnterChat(lastUpdateTime, timestamp)
    // A failure is logged and not rethrown; a result that is neither Failure nor Success logs
    // nothing.
    if (result is Result.Failure) Log.i("CHAT", "enter chat report failed: ${result.error.message}", null)
    if (result is Result.Success) Log.v("CHAT", "enter chat reported")
}
