/*
 * Adds the clicked item's user as a friend through AddFriendJob. On success it starts a props
 * refresh and, after a pause, refreshes the friends list.
 */
package app.friends

import android.content.Context
import app.features.user.UserInfo
import app.login.LoginManager
import app.payment.AddFriendJob
import app.ui.links.CoroutineUtils
import ink.fury.idateon.features.relationship.friends.FriendsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RadarPrefetchJob(
    private val handler: FriendsFragment.RecommendItemClickHandler,
    private val appContext: Context,
    private val item: UserInfo
) {
    suspend fun run(context: Context) {
        CoroutineUtils.runJob(
            AddFriendJob(
                item.userId, "radar",
                appContext = appContext,
                host = handler.fragment.navigationHost()
            )
        ).onRight {
            // Refreshed in its own scope so the list refresh below does not wait for it
            CoroutineScope(Dispatchers.IO + Job()).launch {
                // The scope has its own new Job, so cancelling the caller's coroutine does not
                // cancel this refresh.
                LoginManager.getInstance(appContext).refreshProps()
            }
            // The list refresh waits only for this pause, not for refreshProps, which may still be
            // running.
            CoroutineUtils.delay(500)

            FriendsFragment.viewModelOf(handler.fragment)
                .refresh()
        }
    }
}
