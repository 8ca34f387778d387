package app.user.profile

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class ImageButtonsOnClickLoop(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: UserDetailFragment,
    
) {

    suspend operator fun invoke(scope: ActorScope<View>) {
        
        // Clicks are queued in the actor's channel and handled one at a time
        for (clicked in scope.channel) {
            // Anything other than an ImageView throws and ends the loop.
            clicked as ImageView
            fragment.activity?.onBackPressed()
            // Queued taps wait here, so rapid repeats are spaced out before the view is
            // re-enabled.
            delay(500)

            if (clickable) view.isClickable = true
        }
    }
}
