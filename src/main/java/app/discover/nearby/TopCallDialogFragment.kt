/*
 * A top-anchored dialog that shows a caller's avatar, name and location, with a shaking answer
 * button and a close button. Close reports false to the activity host. Answer tracks an analytics
 * event and runs the VIP charge flow, and reports true only if the account is VIP afterwards.
 * Answer clicks pass through a conflated actor, so one is handled at a time and the button stays
 * disabled until 500 ms after handling. The actor and the infinite shake are created in
 * onViewCreated and released in onDestroyView; the user info is read from the "user_info" argument
 * in onCreate.
 */
package app.discover.nearby

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.Analytics
import app.core.R
import app.core.ViewIds
import app.request.params.TargetUidParams
import app.features.user.SessionState
import app.glide.AppRequestBuilder
import app.haptics.VibrationHelper
import app.login.LoginManager
import app.navigation.BaseDialogFragment
import app.payment.PromptSource
import app.payment.chargeVip
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class TopCallDialogFragment :
    BaseDialogFragment() {
    private fun reportUserClick() {
        val ctx = context ?: return
        val loginManager = LoginManager.instance ?: run {
            LoginManager(ctx).also {
                LoginManager.instance = it
            }
        }
        // Requires a logged-in account; the tracked uid is the logged-in account's own uid.
        val uid = loginManager.getLoginAccount()!!.uid
        Analytics.track("nearby_user_click", TargetUidParams(uid))
        runOnUI {
            val source = PromptSource.VIP
            val chargeResult = chargeVip(ctx, findActivityHost(), source, source.toAction(), false)
            // This block runs only on the right-hand result of the charge.
            chargeResult.runOnRight {
                val logManager = LoginManager.instance ?: run {
                    LoginManager(ctx).also {
                        LoginManager.instance = it
                    }
                }
                // Props are refreshed after a charge, before the VIP state is checked; each lookup
                // falls back to creating and storing a LoginManager if none exists yet.
                logManager.refreshProps()
                val vipManager = LoginManager.instance ?: run {
                    LoginManager(ctx).also {
                        LoginManager.instance = it
                    }
                }
                // Only a confirmed VIP sends true to the host; otherwise a toast is shown and the
                // dialog stays open.
                if (vipManager.isVip()) {
                    findActivityHost()?.onResult(true)
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("Charge Vip Failed")
                }
            }
        }
    }


    override fun getLayoutRes(): Int = R.layout.dialog_visit
    override fun getCustomTheme(): Int = R.style.ThemeDialogBackground
    override fun getDefaultGravity(): Int = Gravity.TOP
    private var userInfo: SessionState? = null
    private var clickActor: SendChannel<View>? = null
    private var shake: YoYo.YoYoString? = null
    /**
     * Created on first use by vibrate() in onViewCreated, so a context must be attached by then.
     */
    private val dialogHelper: VibrationHelper by lazy {
        VibrationHelper(context!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = arguments?.getParcelable("user_info")
    }

    @Suppress("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialogHelper.vibrate()
        // Touching outside does not dismiss the dialog, so the user has to choose close or answer.
        dialog?.setCanceledOnTouchOutside(false)
        val closeButton = requireView().findViewById<ImageView>(ViewIds.close)
        closeButton.setOnClickListener {
            runOnUI {
                findActivityHost()?.onResult(false)
            }
        }
        val answer = requireView().findViewById<AppCompatImageButton>(ViewIds.answer)
        answer?.let { clickView ->
            // Conflated actor: clicks arriving while one is handled collapse into a single pending one
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (e in channel) {
                    reportUserClick()
                    // Keeps the button disabled for 500 ms after reportUserClick returns, then
                    // re-enables it for the next click.
                    delay(500)
                    clickView.isClickable = true
                }
            }
            clickActor = clicks
            clickView.setOnClickListener {
                // Disabling here blocks repeat taps until the actor re-enables the button.
                clickView.isClickable = false
                clicks.offer(clickView)
            }
        }
        userInfo?.let { usr ->
            val votivePlants = AppRequestBuilder.with(this)
            votivePlants.load(usr.avatarUrl).centerCrop().transform(CircleCrop())
                .into(requireView().findViewById(ViewIds.header))
            val name = requireView().findViewById<TextView>(ViewIds.name)
            name.text = usr.name
            val location = requireView().findViewById<TextView>(ViewIds.location)
            // A null or blank location hides both the icon and the text.
            if (usr.location.isNullOrBlank()) {
                requireView().findViewById<ImageView>(ViewIds.iconLocation).visibility = View.GONE
                location.visibility = View.GONE
            } else {
                location.text = usr.location
            }
            // Shakes the answer button with infinite restarts until it is stopped in
            // onDestroyView.
            shake = YoYo.with(Techniques.Shake)
                .repeat(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.RESTART)
                .playOn(view.findViewById(ViewIds.answer))
        }
    }

    override fun onDestroyView() {
        // The actor runs in GlobalScope, which is not tied to this view. Closing its channel ends
        // the for loop, so it does not outlive the view.
        clickActor?.close()
        clickActor = null
        shake?.stop()
        shake = null
        super.onDestroyView()
    }
}
