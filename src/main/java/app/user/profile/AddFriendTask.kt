/*
 * Runs the add-friend flow for the user shown in a UserDetailFragment, calling addFriend with the
 * source tag "profile". Only the block given to runOnRight marks the user in the shared list,
 * refreshes login props, shows the payment hint against the addMe row, hides that row and reloads
 * the user detail.
 */
package app.user.profile

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.R
import app.features.user.UserInfo
import app.payment.addFriend
import app.payment.PaymentManager
import app.ui.links.runOnRight
import app.login.LoginManager

class AddFriendTask(private val owner: UserDetailFragment, private val user: UserInfo) {
    suspend operator fun invoke(context: Context) {
        val navHost = owner.findHost()
        val r = addFriend(user.id, "profile", context, navHost)
        r.runOnRight {
            val vm = owner.userListViewModel
            vm.markUserById(user.id)

            val mainContext = context
            val lm = LoginManager.getInstance(mainContext)
            lm.refreshProps()
            val addMeView = owner.findCachedViewById<LinearLayout>(R.id.addMe)
            if (addMeView != null) {
                PaymentManager.showPaymentHint(
                    mainContext,
                    addMeView,
                    owner.findCachedViewById<LinearLayout>(R.id.llActions)
                )
            }
            owner.findCachedViewById<LinearLayout>(R.id.addMe)?.visibility = View.GONE
            // Reloads the detail through the fragment's view model with no follow-up action.
            RefreshUserInfoTask(owner)(context)
        }
    }
}
