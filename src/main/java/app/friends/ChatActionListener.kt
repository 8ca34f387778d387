/*
 * Handles an action on a recommended user by requesting a chat with that user inside the
 * fragment's scope. A failed request is reported, and a successful result is handed to
 * PaymentManager together with the fragment's navigation host and view models.
 */
package app.friends

import app.features.user.UserInfo
import app.navigation.FragmentHost
import app.payment.PaymentManager
import app.ui.links.CoroutineUtils
import ink.fury.idateon.features.relationship.friends.FriendsFragment

class ChatActionListener(
    private val fragment: FriendsFragment
) : RecommendItemHolder.OnActionListener {
    override fun onItemAction(position: Int, data: UserInfo, viewHolder: RecommendItemHolder) {
        fragment.launchInScope {
            // The activity is passed only when it is a FragmentHost; otherwise null is passed.
            val result = CoroutineUtils.requestChat(
                data.userId,
                fragment.activity as? FragmentHost,
            )
            // requireNotNull throws if the result is Left but holds a null left value.
            if (result.isLeft()) {
                CoroutineUtils.reportError(
                    requireNotNull(result.left),
                    false
                )
            }
            result.runOnRight {
                // The Right value is passed last, after the fragment's non-null context,
                // navigation host and both view models.
                PaymentManager.instance.call(
                    fragment.context!!,
                    fragment.navigationHost(),
                    true,
                    fragment.friendsViewModel,
                    fragment.userInfoViewModel,
                    it
                )
            }
        }
    }
}
