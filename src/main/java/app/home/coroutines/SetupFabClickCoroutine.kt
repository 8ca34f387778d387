package app.home.coroutines

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import app.chat.ui.ChatFragment
import app.ui.links.openChatPage
import ink.fury.idateon.features.home.MainActivity

/**
 * Handles each click from the channel: opens the chat page unless a
 * [ChatFragment] is already shown, then makes [view] clickable again after 500 ms.
 */
suspend fun ActorScope<View>.setupFabClick(view: View, lock: Boolean, activity: MainActivity) {
    // Clicks are handled one at a time, so a click sent during the 500 ms wait waits its turn.
    for (btn in channel) {
        // Any other view type throws and ends the loop.
        btn as ImageView
        if (!activity.navigator.hasFragment(ChatFragment::class.java)) {
            openChatPage(activity)
        }
        delay(500)
        // When lock is false, clickability is left as it is.
        if (lock) {
            view.isClickable = true
        }
    }
}

/** The fab's actor body: [setupFabClick] over its clicks. */
class SetupFabClickCoroutine(private val view: View, private val lock: Boolean, completion: kotlin.coroutines.Continuation<*>?, private val activity: MainActivity) : suspend ActorScope<View>.() -> Unit {
    override suspend fun invoke(scope: ActorScope<View>) = scope.setupFabClick(view, lock, activity)
}
