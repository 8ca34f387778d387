package app.chat.session

import androidx.fragment.app.Fragment
import app.ui.links.showFragment
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import pb.Conversation

/**
 * onDone runs after the delay; cancelling during the delay shows nothing.
 */
fun startChatNavigation(
    session: Fragment,
    onDone: (Conversation.Chat) -> Fragment,
    chat: Conversation.Chat
): suspend () -> Unit = {
    // Wait briefly before opening the chat screen
    delay(50)
    session.requireActivity().showFragment(onDone(chat))
}

/** StartChatCallback's step: after a short wait, the screen onDone makes of the chat opens on the callback's host. */
class StartChatCoroutine(private val callback: StartChatCallback, private val chat: Conversation.Chat, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(50)
        callback.session.showFragment(callback.onDone(chat) as Fragment)
    }
}
