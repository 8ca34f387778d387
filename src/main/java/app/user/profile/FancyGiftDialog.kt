/*
 * Plays an SVGA animation, chosen by the required "giftId" argument, in a full-screen transparent
 * dialog that closes when the animation is tapped. onCreateView queues the window setup and
 * inflates the layout. onViewCreated loads the animation and starts a conflated main-thread actor
 * fed by GiftClickListener. onDestroyView closes that actor's channel, which ends its loop
 * together with the view.
 */
package app.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.R
import app.navigation.BaseDialogFragment
import app.ui.links.setSvgaUrl
import kotlinx.android.synthetic.main.vcom_svga_gift.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

internal class FancyGiftDialog : BaseDialogFragment() {
    override fun getCustomTheme() = R.style.RoundedDialog
    override fun getLayoutRes() = R.layout.vcom_svga_gift

    /**
     * Holds the actor's send side from onViewCreated until onDestroyView, and is null outside that
     * span.
     */
    private var clickActor: SendChannel<View>? = null

    override fun onDestroyView() {
        // Closing the channel ends the actor's for loop, so the GlobalScope coroutine does not
        // outlive the view.
        clickActor?.close()
        clickActor = null
        super.onDestroyView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        runOnUI {
            // Clears the background and padding, then sizes the window to fill the screen, with
            // gravity taken from getDefaultGravity.
            dialog?.window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                decorView.setPadding(0,0,0,0)
                val attributes = attributes
                attributes.gravity = getDefaultGravity()
                attributes.width = MATCH_PARENT
                attributes.height = MATCH_PARENT
                // The edited attributes are assigned back through setAttributes so the window
                // applies the new size and gravity.
                setAttributes(attributes)
            }

        }
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val svgaImageView = svga
        // A missing "giftId" argument throws at the !! operator.
        val giftId = requireArguments().getString("giftId")!!
        svgaImageView.setSvgaUrl(giftId)
        // Handles one click at a time and makes the view clickable again 500 ms later
        GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
            for (clicked in channel) {
                findActivityHost()?.closeDialog()
                delay(500)
                svgaImageView.isClickable = true
            }

        }.apply {
            // Saved so that onDestroyView can close it.
            clickActor = this
            svgaImageView.setOnClickListener(GiftClickListener(svgaImageView, true, this, svgaImageView))
        }
    }

    class GiftClickListener(val view: View, val enabled: Boolean, val channel: SendChannel<View>, val target: View) : View.OnClickListener {
        override fun onClick(it: View) {
            if (enabled) {
                view.isClickable = false
            }
            channel.offer(target)
        }


    }

    companion object
}

/**
 * Gives other code a second name for GiftClickListener.
 */
internal typealias OfferClickListener = FancyGiftDialog.GiftClickListener
