package app.home.coroutines

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.conversation.session.SessionFragment
import app.core.ViewIds
import kotlinx.coroutines.delay
import pb.Conversation

/**
 * Switches to the chat tab and opens the session of [chat].
 */
internal suspend fun routeToChat(
        context: Context, home: HomeFragment,
        chat: Conversation.Chat
) {
    // requireView throws if the home fragment has no view yet.
    val bottomView = home.requireView()
        .findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
    bottomView.selectedItemId = ViewIds.chat
    delay(200)
    // Without a navigation host the tab still switches, but no session opens.
    home.navigationHost()?.apply {
        addFragment(SessionFragment.newInstance(chat), null)
    }
}

/** The coroutine that runs [routeToChat] on the home screen. */
class RouteToChatCoroutine(private val home: HomeFragment, private val chat: Conversation.Chat, completion: kotlin.coroutines.Continuation<*>?) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) = routeToChat(context, home, chat)
}
