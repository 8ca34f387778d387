/*
 * Dialog that shows the session user's avatar beside the avatar of the user passed in its
 * arguments. Both images are center-cropped and then circle-cropped by Glide. Each of its two
 * buttons pops the top fragment through the host, with true for send and false for continue.
 * Clicks are debounced through a conflated actor tied to the view lifecycle.
 */
package app.likeme

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.account.LikeViewModel
import app.core.ViewIds
import app.features.user.UserInfo
import app.navigation.BaseDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class LikeAlertFragment : BaseDialogFragment() {

    /**
     * Scoped to the hosting activity, so sessionLiveData is the activity's shared session rather
     * than one owned by this dialog.
     */
    private val viewModelDelegate: LikeViewModel by activityViewModels()

    /**
     * Stays null when there are no arguments or no "like_another_user" entry, so the second avatar
     * load then receives null.
     */
    private var likedUser: UserInfo? = null

    override fun getCustomTheme(): Int = 2131820562

    override fun getLayoutRes(): Int {
        return 2131558459
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        likedUser = arguments?.getParcelable("like_another_user")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once, so later session changes do not reload the first avatar.
        val user = viewModelDelegate.sessionLiveData.value

        val imageViewHeaderMe                         = view.findViewById<ImageView>(ViewIds.imageViewHeaderMe)
        val imageViewHeaderAnother                    = view.findViewById<ImageView>(ViewIds.imageViewHeaderAnother)
        val sendMsgButton                             = view.findViewById<AppCompatButton>(ViewIds.sendMsgButton)
        val continueButton                            = view.findViewById<AppCompatButton>(ViewIds.continueButton)

        // CenterCrop runs before CircleCrop, so a non-square image first fills the view's bounds
        // and is then masked to a circle.
        Glide.with(this)
            .load(user?.avatarUrl)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), CircleCrop())
            )
            .into(imageViewHeaderMe)

        Glide.with(this)
            .load(likedUser?.avatarUrl)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), CircleCrop())
            )
            .into(imageViewHeaderAnother)

        // Clicks go through a conflated actor; the button stays disabled for 500 ms after each click
        sendMsgButton?.let { button ->
            val actorProgress = viewLifecycleOwner.lifecycleScope.actor<AppCompatButton>(
                context = Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                // Runs on the main thread. Each received element pops the dialog with true and
                // re-enables the button only after 500 ms, allowing at most one pop per half
                // second.
                for (msg in channel) {
                    findHost()?.popTopFragment(true)
                    delay(500)
                    sendMsgButton.isClickable = true
                }
            }

            sendMsgButton.setOnClickListener {
                // The button is disabled before offering, so it ignores clicks until the actor
                // loop turns it back on. A conflated channel keeps only the newest pending element
                // and never queues a second pop.
                sendMsgButton.isClickable = false
                actorProgress.offer(button)
            }
        }

        continueButton?.let { button ->
            val actorProgress = viewLifecycleOwner.lifecycleScope.actor<AppCompatButton>(
                context = Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                for (msg in channel) {
                    // Unlike the send button, this closes the dialog with false.
                    findHost()?.popTopFragment(false)
                    delay(500)
                    continueButton.isClickable = true
                }
            }

            // Same debounce as the send button, and this actor is also cancelled with the view
            // lifecycle scope.
            continueButton.setOnClickListener {
                continueButton.isClickable = false
                actorProgress.offer(button)
            }
        }
    }
}
