package app.chat.session

import androidx.fragment.app.Fragment
import app.ui.links.showFragment
import kotlinx.coroutines.delay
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
    session.B().showFragment(onDone(chat))
}
