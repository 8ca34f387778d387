package im.client.core.chat

import app.im.chat.CallOptions
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the chat list once, so the tabs' unread badges start from the IM server's counts. */
class TabUnreadCoroutine(private val viewModel: CallOptions, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshChats()
    }
}
