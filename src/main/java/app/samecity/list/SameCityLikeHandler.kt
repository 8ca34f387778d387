/*
 * Handles a tap on a user card's say-hi button. Users with an existing interaction get a tracked
 * chat opened; all others get a video call started through a second UI-thread hop.
 */
package app.samecity.list

import app.navigation.FragmentHost
import app.analytics.Analytics
import app.request.params.TargetUidParams
import app.ui.links.startChat
import app.samecity.ui.UserInfo
import com.varunest.sparkbutton.SparkButton

class SameCityLikeHandler(private val owner: SameCityListFragment) :
    UserInfoAdapter.OnSayHiListener {
    override fun onSayHiClick(data: UserInfo, button: SparkButton) {
        owner.runOnUI {
            if (data.hasInteraction()) {

                Analytics.EventTracker.track("start_chat_local") { TargetUidParams(data.userId).invoke(this) }
                startChat(data.userId, owner.activity as? FragmentHost)
            } else {
                // The value runOnUI hands in is kept as the context for the nested call.
                val context = it
                owner.runOnUI {
                    sendVideoCall(context, owner, data)
                }
            }
        }
    }
}
