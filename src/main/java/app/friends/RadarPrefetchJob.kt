package app.friends

import android.content.Context
import app.features.user.UserInfo
import app.login.LoginManager
import app.payment.addFriend
import app.ui.links.CoroutineUtils
import ink.fury.idateon.features.relationship.friends.FriendsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RadarPrefetchJob(
    private val fragment: FriendsFragment,
    private val appContext: Context,
    private val item: UserInfo
) {
    suspend fun run(context: Context) {
        addFriend(
                item.userId, "radar",
                appContext,
                fragment.navigationHost()
        )?.runOnRightAsync {
            // Refreshed in its own scope so the list refresh below does not wait for it
            CoroutineScope(Dispatchers.IO + Job()).launch {
                LoginManager.getInstance(appContext).refreshProps()
            }
            // The props refresh isn't awaited. After this half-second pause the list may reload
            // before it finishes.
            CoroutineUtils.delay(500)

            fragment.recommendViewModel
                .refresh()
        }
    }
}
