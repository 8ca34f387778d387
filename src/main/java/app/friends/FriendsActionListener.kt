/*
 * Handles an action on a recommended user by running CoroutineUtils.performUserAction for that
 * user's id inside the fragment's scope.
 */
package app.friends

import app.features.user.UserInfo
import app.navigation.FragmentHost
import app.ui.links.CoroutineUtils
import ink.fury.idateon.features.relationship.friends.FriendsFragment

class FriendsActionListener(
    private val fragment: FriendsFragment
) : RecommendItemHolder.OnActionListener {
    override fun onItemAction(position: Int, data: UserInfo, viewHolder: RecommendItemHolder) {
        fragment.launchInScope {
            // The activity is passed only when it is a FragmentHost, else null.
            CoroutineUtils.performUserAction(
                data.userId,
                fragment.activity as? FragmentHost,
            )
        }
    }
}
