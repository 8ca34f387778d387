package app.chat.item

import app.conversation.session.SessionFragment
import app.navigation.FragmentHost
import app.ui.links.CoroutineUtils

/** Opens the chat with a user: the IM chat (CoroutineUtils.requestChat) in its session screen; a failure is shown. */
suspend fun startChat(uid: Long, host: FragmentHost?) {
    CoroutineUtils.requestChat(uid, host).runOnLeft { CoroutineUtils.showError(it) }
        .runOnRight { host?.navigator?.addFragment(SessionFragment.newInstance(it), null) }
}
