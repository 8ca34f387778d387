/*
 * Handles queued clicks one by one: each is logged to Analytics with the uid from getUserInfoOf,
 * then the uid from getUserInfo is resolved into a chat that runs TrackedButtonOnClickAction, or
 * whose error is shown.
 */
package app.user.profile

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.Analytics
import app.navigation.FragmentHost
import app.ui.links.callApi
import app.ui.links.showError
import app.features.user.api.actions.TargetUidParams
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class TrackedButtonsOnClickLoop(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: UserDetailFragment,
    
) {

    suspend operator fun invoke(scope: ActorScope<View>) {
        
        // Clicks are queued in the actor's channel and handled one at a time
        for (button in scope.channel) {
            button as AppCompatImageButton

            val uid = fragment.getUserInfoOf().uid
            // Tracking happens before the chat lookup, so it is logged even when callApi fails.
            Analytics.track("call_user_detail", TargetUidParams(uid))

            val callUid = fragment.getUserInfo().uid
            val error = fragment.activity as? FragmentHost
            val deferChat = callUid.callApi(error)

            if (deferChat.isLeft) deferChat.leftOrNull()!!.showError(false)

            deferChat.runOnRight { chat ->
                TrackedButtonOnClickAction(button, fragment)(chat)
            }

            // This 500 ms pause also delays the next queued click, since the loop is sequential.
            delay(500)

            if (clickable) view.isClickable = true
        }
    }
}
