package app.user.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.EventTracker
import app.conversation.session.ReportUserDialog
import app.core.R
import core.ext.fadeIn
import core.ext.fadeOut
import app.core.ext.show
import app.core.ext.showForResult
import app.core.ext.showTip
import core.ext.toast
import app.gift.model.GiftSendDialog
import app.navigation.BaseFragment
import app.user.AddFriendParams
import app.features.user.api.actions.LikeParams
import app.widget.showToast
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.android.synthetic.main.fragment_user_detail.*
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class UserDetailFragment : BaseFragment() {

    // Each handler consumes the clicks sent to its actor; after a click has been handled,
    // [target] is made clickable again when [reenable] is set.
    private fun friendAdd(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            view as LinearLayout
            val userInfo = userInfoOf
            EventTracker.track("add_friend_user_detail", AddFriendParams(userInfo.userId))
            // The event is tracked on every click, but a friend request is sent only to
            // non-friends.
            if (userInfo.isFriend.not()) {
                launchMain { addFriend(userInfo) }
            }
            // Keeps the target unclickable for at least 500 ms after each click is handled, so
            // rapid taps can't start overlapping requests.
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun messageClick(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            view as ImageButton
            findHost()?.let { h ->
                h.show(ReportUserDialog.newInstance(userInfoOf.name ?: "", 0))
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun likeClick(
        target: View,
        reenable: Boolean,
        ivLike: AppCompatImageButton
    ): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            view as AppCompatImageButton
            val userInfo = userInfoOf
            // The tracked value is the opposite of the current isLiked, which is the state this
            // click asks for.
            EventTracker.track("like_user_detail", LikeParams(userInfo.userId, userDetail.isLiked.not()))
            userActions.likeUser().toast {
                // A null result counts as false and takes the dislike branch.
                if (it == true) {
                    showToast(R.string.like_success, 0)
                    ivLike.setImageResource(R.drawable.ic_like)
                } else {
                    showToast(R.string.dislike_success, 0)
                    ivLike.setImageResource(R.drawable.ic_dislike)
                }
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun giftShow(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            val giftIcon = view as SVGAImageView
            val result = findHost()?.let { h ->
                val userInfo = userInfoOf
                val dialog = GiftSendDialog()
                // Existing arguments are kept and extended rather than replaced.
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("userInfo", userInfo)
                dialog.arguments = args
                h.showForResult(dialog)
            }
            // A null result means no host was found or the dialog gave no result, so no tip or
            // reveal is shown.
            if (result != null) {
                // Uses the view model's friend state when it has loaded and falls back to
                // userDetail otherwise.
                val message = if (!(userDetailViewModel.detail.value?.isFriend ?: userDetail.isFriend)) {
                    giftIcon.context.getString(R.string.send_gift_ok_toast, userDetail.name)
                } else {
                    giftIcon.context.getString(R.string.send_gift_ok_toast1)
                }
                showTip(message, llActions, activity, style = 3)
                // Briefly reveal the gift list at the top of the page, then hide it again.
                launchMain {
                    // A reveal already on screen is left to finish; starting another would overlap
                    // its fade timers.
                    if (giftFlow.visibility == View.VISIBLE) {
                        return@launchMain
                    }
                    scroller.smoothScrollTo(0, 0)
                    delay(250)
                    giftFlow.fadeIn()
                    delay(10_000)
                    giftFlow.fadeOut()
                }
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }
}
