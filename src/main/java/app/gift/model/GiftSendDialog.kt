/*
 * Bottom-anchored dialog that lets the user send a gift to the profile passed in as "userInfo". On
 * creation it logs a view event and makes the showcase row open the host's showcase with debounced
 * clicks. It then sets up the GiftPanelView with the partner id, the UserDetail message type and
 * the host, and forwards each sent gift to the host. setupWindow pins the window to the bottom at
 * full width.
 */
package app.gift.model

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import app.analytics.Analytics
import app.analytics.ChatMessageType
import app.features.user.UserInfo
import app.navigation.BaseDialogFragment
import app.payment.ChatTypeParams
import ink.fury.idateon.R
import ink.fury.idateon.features.payment.gifts.GiftPanelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class GiftSendDialog : BaseDialogFragment() {
    override fun getCustomTheme(): Int = R.style.FeedFilterThemeDialog

    override fun getLayoutRes(): Int = R.layout.gift_send_dialog
    /**
     * The "userInfo" parcelable must be in the arguments; the !! throws on the first access if it
     * is absent.
     */
    private val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>("userInfo")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same type is used for the analytics event and the gift panel, so both report the
        // gift as coming from the user detail screen.
        val tt = ChatMessageType.UserDetail
        Analytics.EventTracker.track("view_gift", ChatTypeParams(userInfo.id, null, tt))

        view.findViewById<LinearLayout>(R.id.showcase)?.run {

            // Clicks are conflated; the view stays disabled until the handler has finished
            val b = true
            // The actor runs on the main thread, and its conflated channel keeps only the most
            // recent pending click, so rapid taps cannot queue up repeated showcase opens.
            val act = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {

                for (e in channel) {
                    e as LinearLayout
                    findActivityHost()?.onShowcaseClick()
                    // Clicks stay disabled for 500 ms after the host call before the row becomes
                    // clickable again.
                    delay(500)
                    if (b) isClickable = true
                }
            }
            setOnClickListener {
                // The row is disabled right away, before the click reaches the actor, so further
                // taps are ignored until the actor turns it back on.
                if (b) isClickable = false
                act.offer(this)
            }
        }
        val giftPannel = requireView().findViewById<GiftPanelView>(R.id.giftPanel)
        giftPannel.partnerId = userInfo.id
        giftPannel.conversationId = 0
        giftPannel.giftType = tt
        giftPannel.userInfo = findActivityHost()
        giftPannel.onGiftSent = { giftP, gift ->
            findActivityHost()?.onGiftSent(gift)
        }

    }

    companion object

    override fun setupWindow(window: Window) {
        // The attributes are changed and then assigned back to the window, because the new gravity
        // and size only take effect once that assignment happens.
        val params: WindowManager.LayoutParams = window.attributes
        params.let {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = it
        }
    }
}
