/*
 * Handles each back click from the actor channel in turn: reset the panel, pop the back stack
 * after 50 ms, then optionally restore clickability.
 */
package app.chat.session.clean

import android.view.View
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun BaseSessionFragment.backButtonClickCoroutine(
    clicks: ActorScope<View>,
    view: View,
    restoreClickable: Boolean
) {
    for (clickedView in clicks.channel) {
        resetPanel()
        runOnUI {
            delay(50)
            navigationHost()?.popBackStack()
        }
        delay(500)
        if (restoreClickable) view.isClickable = true
    }
}
