/*
 * Builds the settings screen. Each row gets a click handler that navigates through navigationHost,
 * shows a toast or logs out. Two observers of the shared SettingViewModel show or hide the
 * assistant row and set up the phone row. The profile and phone rows pass clicks to actors on the
 * main thread. Each actor waits for the opened screen to return, updates the view model and only
 * then makes the row clickable again. Both actors are closed when the view reaches ON_DESTROY.
 */
package app.account.bindmobile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import app.account.SettingViewModel
import app.analytics.EventTracker
import app.features.client.ClientInfoHolder
import app.login.LoginManager
import app.navigation.BaseFragment
import app.network.ServiceRegistry
import app.profile.avatar.EditProfileFragment
import app.ui.dialog.WebPageDialog
import app.ui.links.navigateAwait
import com.google.android.material.appbar.MaterialToolbar
import com.blankj.utilcode.util.ActivityUtils
import ink.fury.idateon.R
import ink.fury.idateon.features.home.MainActivity
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class SettingFragment : BaseFragment() {
    /**
     * Scoped to the activity, so userInfo and phoneBound are shared with the activity's other
     * fragments.
     */
    private val userInfoModel by activityViewModels<SettingViewModel>()
    override val layoutId = R.layout.fragment_setting

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        requireView().findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {
            onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.clearCache).setOnClickListener {
            showToast {
                R.string.cleared_cache
            }
        }
        requireView().findViewById<TextView>(R.id.changePwd).setOnClickListener {
            navigationHost?.navigate(RegisterLayoutOne(), null)
        }

        val editProfile = requireView().findViewById<TextView>(R.id.editProfile)
        if (editProfile != null) {
            // Clicks are queued through a conflated actor; the view stays unclickable until a click is handled
            val editProfileClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // Runs once per delivered click and ends when the channel is closed.
                for (clicked in channel) {
                    val textView = clicked as TextView
                    run {
                        // If no user info is loaded yet, the block exits at once. The delay and
                        // re-enable below still run, so the row is unlocked again.
                        val info = userInfoModel.userInfo.value ?: return@run
                        // Suspends until EditProfileFragment returns, passing the current user
                        // info under the key userInfo.
                        val updated = navigationHost?.navigateAwait(EditProfileFragment().apply {
                            arguments = (arguments ?: Bundle()).apply {
                                putParcelable("userInfo", info)
                            }
                        })
                        // A null result and a false result are treated the same, so the model is
                        // marked updated only on true.
                        if (updated == true) {
                            userInfoModel.markUpdated(textView.context)
                        }
                    }
                    delay(500)
                    editProfile.isClickable = true
                }
            }
            // Closing the channel on view destruction ends the actor loop, which would otherwise
            // keep running in GlobalScope.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) editProfileClicks.close()
            })
            editProfile.setOnClickListener {
                // Locked before sending, so later taps do nothing until the actor makes the row
                // clickable again.
                editProfile.isClickable = false
                editProfileClicks.offer(editProfile)
            }
        }

        // Re-run on every userInfo change, so the assistant row follows isAssistantAvailable.
        userInfoModel.userInfo.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LinearLayout>(R.id.assistantContainer).visibility = (if (it.isAssistantAvailable()) View.VISIBLE else View.GONE)
        })

        requireView().findViewById<TextView>(R.id.assistant).setOnClickListener {
            navigationHost?.navigate(HelloMessageEditFragment.newInstance(false), null)
        }
        requireView().findViewById<TextView>(R.id.termsOfService).setOnClickListener {
            navigationHost?.navigate(WebPageDialog.create("${ServiceRegistry.contentHost}/term/terms_of_service"), null)
        }
        requireView().findViewById<TextView>(R.id.privacySetting).setOnClickListener {
            navigationHost?.navigate(WebPageDialog.create("${ServiceRegistry.contentHost}/term/privacy_policy"), null)
        }
        requireView().findViewById<TextView>(R.id.versionInfo).text = (ClientInfoHolder.info?.versionName ?: "") + ".2d7c3553 " + ""

        val editPhone = requireView().findViewById<LinearLayout>(R.id.editPhone)
        if (editPhone != null) {
            // Clicks are queued through a conflated actor; the view stays unclickable until a click is handled
            val editPhoneClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    val layout = clicked as LinearLayout
                    // The screen's result is not used. verifyPhone re-checks the phone state after
                    // the screen returns, whatever happened there.
                    navigationHost?.navigateAwait(BindMobileFragment())

                    userInfoModel.verifyPhone(layout.context!!)
                    delay(500)
                    editPhone.isClickable = true
                }
            }
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) editPhoneClicks.close()
            })
            editPhone.setOnClickListener {
                editPhone.isClickable = false
                editPhoneClicks.offer(editPhone)
            }
        }

        // Hides the notice banners only when the top activity is a MainActivity. It then replaces
        // the whole stack with RegisterFragment, logs out and records the event.
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener {
            (ActivityUtils.getTopActivity() as? MainActivity)?.run {
                hideNoticeBanner()
                hideNoticeAnimated()
            }
            navigationHost?.replaceAll(RegisterFragment())
            LoginManager.getInstance(context!!).logout()
            EventTracker.log("logout", null)
        }

        // A bound phone makes the row unclickable and its label read change; otherwise the row is
        // clickable and prompts to bind. This also sets the clickable state that the actor above
        // changes.
        userInfoModel.phoneBound.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LinearLayout>(R.id.editPhone).isClickable = !it
            requireView().findViewById<TextView>(R.id.phoneBindState).setText(if (it) R.string.change else R.string.click_to_bind)
        })
    }

}
