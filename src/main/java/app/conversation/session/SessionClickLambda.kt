package app.conversation.session

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

/**
 * Handles clicks on the edit button that arrive through a conflated actor.
 * The view stays disabled for 500 ms after each handled click.
 */
class SessionClickLambda(
    val targetView: View,
    val restoreClickable: Boolean,
    val fragment: SessionFragment
) : suspend (ActorScope<View>) -> Unit {

    override suspend fun invoke(scope: ActorScope<View>) {
        for (view in scope.channel) {
            // Casting a non-button throws and ends the loop, so later clicks are dropped.
            view as AppCompatButton
            SessionFragment.onEditButtonClick(fragment)
            delay(500L)
            // Otherwise the view keeps its current clickable state.
            if (restoreClickable) {
                targetView.isClickable = true
            }
        }
    }
}
