/*
 * Runs the add-friend flow for one listed user as a suspending call. A user already marked as a
 * friend only gets a toast. Otherwise an AddFriendJob runs with the "who_like_me" source. Only its
 * right-side result continues: it marks the user in the shared relation view model, refreshes
 * login props, shows a payment hint on the toolbar, shows a like dialog that can open the profile,
 * and then refreshes the list.
 */
package app.likeme

import android.content.Context
import android.os.Bundle
import app.features.user.UserInfo
import app.login.LoginManager
import app.navigation.NavigatorActivity
import app.payment.AddFriendJob
import app.payment.PaymentManager
import app.core.util.showToast
import kotlinx.android.synthetic.main.fragment_who_like_me.*

class WhoLikeMeAddFriendCoroutine(private val fragment: WhoLikeMeFragment, private val date: UserInfo) {
    suspend fun addFriend(context: Context) {
        if (date.isFriend) {
            showToast("Is already your friend now!")
            return
        }
        val host = fragment.findActivityHost()
        val job = AddFriendJob(date.userId, "who_like_me", context, host)
        val result = job.executeJob()
        result.runOnRight {
            fragment.relationViewModel.markUserById(date.userId)
            LoginManager.getInstance(context).refreshProps()
            fragment.toolBar?.let { PaymentManager.instance.showPaymentHint(context, it, null) }
            fragment.findActivityHost()?.let {
                val dialog = LikeAlertFragment()
                // Existing dialog arguments are kept, and the user is added to them rather than
                // replacing the bundle.
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("like_another_user", date)
                dialog.arguments = args
                // Only a true dialog result opens the profile; false or null leaves the user on
                // this list.
                if (it.showDialogForResult(dialog) == true) {
                    navigateToProfile(date.userId, fragment.activity as NavigatorActivity)
                }
            }
            fragment.viewModel.refresh()
        }
    }

    // discover
    constructor(fragment: WhoLikeMeFragment, date: UserInfo, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment, date)
}
