/*
 * Handles a row click on the UI thread: a matched user opens that user's profile, while any other
 * user gets a hi sent through the screen's view model.
 */
package app.likeme

import app.features.user.UserInfo
import app.navigation.NavigatorActivity

class WhoLikeMeActionListener(private val fragment: WhoLikeMeFragment) : ChatViewHolder.ItemClickListener {

    override fun onItemClick(position: Int, data: UserInfo, viewHolder: ChatViewHolder) {
        if (data.isMatched) {
            fragment.runOnUI {
                // The safe cast yields null instead of throwing when the activity is not a
                // NavigatorActivity.
                val host = fragment.activity as? NavigatorActivity
                navigateToProfile(data.userId, host)
            }
        } else {
            fragment.runOnUI {
                fragment.viewModel.sayHiToUser(data)
            }
        }
    }
}
