/*
 * Consumes clicks from an actor channel, resolving the uid from the fragment's user info into a
 * chat and starting ButtonOnClickAction, or showing the error.
 */
package app.user.profile

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.navigation.FragmentHost
import app.ui.links.callApi
import app.ui.links.showError
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class ButtonsOnClickLoop(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: UserDetailFragment,
    
) {

    suspend operator fun invoke(scope: ActorScope<View>) {
        
        // Clicks are queued in the actor's channel and handled one at a time
        for (button in scope.channel) {
            button as AppCompatImageButton

            val uid = fragment.getUserInfoOf().uid
            val error = fragment.activity as? FragmentHost
            val deferChat = uid.callApi(error)

            // Only the Left error is shown here; runOnRight runs the action on success.
            if (deferChat.isLeft) deferChat.leftOrNull()!!.showError(false)

            deferChat.runOnRight { chat ->
                ButtonOnClickAction(button, fragment)(chat)
            }

            // The loop is sequential, so this 500 ms pause also holds back queued clicks.
            delay(500)

            if (clickable) view.isClickable = true
        }
    }
}
