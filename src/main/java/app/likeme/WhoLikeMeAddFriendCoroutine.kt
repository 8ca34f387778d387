package app.likeme

import android.content.Context
import android.os.Bundle
import app.features.user.UserInfo
import app.login.LoginManager
import app.navigation.NavigatorActivity
import app.core.util.awaitDialog
import app.payment.PaymentManager
import app.payment.addFriend
import app.ui.links.CoroutineUtils
import app.chat.item.startChat
import kotlinx.android.synthetic.main.fragment_who_like_me.*

class WhoLikeMeAddFriendCoroutine(private val fragment: WhoLikeMeFragment, private val date: UserInfo) : suspend (Context) -> Unit {
    // An existing friend only gets a toast, and no AddFriendJob is started.
    override suspend fun invoke(context: Context) {
        if (date.isFriend) {
            CoroutineUtils.showToast("Is already your friend now!")
            return
        }
        val host = fragment.findActivityHost()
        val result = addFriend(date.userId, "who_like_me", context, host) ?: return
        // These steps run only when the job result is on its right (success) side.
        result.runOnRightAsync {
            fragment.relationViewModel.markUserById(date.userId)
            LoginManager.getInstance(context).refreshProps()
            fragment.toolBar?.let { PaymentManager.showPaymentHint(context, it, null) }
            fragment.findActivityHost()?.let {
                val dialog = LikeAlertFragment()
                // Existing arguments are reused so that any values already set are kept.
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("like_another_user", date)
                dialog.arguments = args
                // A null result counts as not confirmed, so no navigation happens.
                if (it.awaitDialog(dialog) == true) {
                    startChat(date.userId, fragment.activity as NavigatorActivity)
                }
            }
            fragment.viewModel.refresh()
        }
    }
}
