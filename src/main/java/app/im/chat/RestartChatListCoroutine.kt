/*
 * A suspend function object that waits half a second, then asks the view model to load the chat
 * list.
 */
package app.im.chat

import android.util.Log
import kotlinx.coroutines.delay

class RestartChatListCoroutine(
    private val viewModel: CallOptions,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        delay(500L)
        Log.i("OKIM", "auto load chat list after restart")
        viewModel.loadChatList()
    }
}
