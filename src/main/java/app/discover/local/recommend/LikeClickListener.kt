/*
 * Handles a like-button tap on a user card by running work through the fragment's runOnUI. Users
 * who can chat get an analytics event and a chat screen, and all others go to sendVideoCall.
 */
package app.discover.local.recommend

import app.analytics.Analytics
import app.request.params.TargetUidParams
import app.features.user.UserInfo
import app.navigation.FragmentHost
import app.ui.links.startChat
import com.varunest.sparkbutton.SparkButton

class LikeClickListener(private val fragment: CityUserListFragment) : GreetingAdapter.OnSparkClickListener {
    override fun onSparkClick(data: UserInfo, button: SparkButton) {
        fragment.runOnUI {
            if (data.canChat()) {
                Analytics.EventTracker.logEvent("start_chat_local") { TargetUidParams(data.userId).invoke(this) }
                startChat(data.userId, fragment.activity as? FragmentHost)
            } else {
                // Here the runOnUI block's argument is passed to sendVideoCall as the Context.
                fragment.sendVideoCall(it, data)
            }
        }
    }
}
