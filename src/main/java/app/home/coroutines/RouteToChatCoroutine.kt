package app.home.coroutines

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.conversation.session.SessionFragment
import app.core.ViewIds
import app.ui.links.openFragment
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
    home.findNavigationHost()?.apply {
        openFragment(SessionFragment.newInstance(chat))
    }
}
