package app.home.coroutines

import android.content.Context
import android.os.Bundle
import android.view.View
import app.login.LoginManager
import app.navigation.BaseFragment
import app.navigation.FragmentHost
import app.tasks.TaskScope
import app.ui.links.CoroutineUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.fury.idateon.R
import kotlinx.coroutines.launch

/**
 * The first screen: asks once for consent to the privacy policy, then routes to the home screen
 * when a session is stored, else to register.
 */
class SplashFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_splash

    val splashDelay = lazy { 500 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = activity as? FragmentHost ?: return
        val prefs = view.context.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (prefs.getBoolean("confirmed", false)) {
            runOnUI { onPrivacyConfirmed(host) }
            return
        }
        val confirm = { prefs.edit().putBoolean("confirmed", true).apply(); runOnUI { onPrivacyConfirmed(host) }; Unit }
        MaterialAlertDialogBuilder(view.context)
            .setTitle(R.string.privacy_policy)
            .setMessage(R.string.privacy_confirm_notice)
            .setCancelable(false)
            .setPositiveButton(R.string.iknow, ConfirmClickListener(host, confirm, null))
            .setNegativeButton(R.string.cancel, ResetClickListener(host, null, SplashAction))
            .setOnCancelListener(PrivacyCancelListener.INSTANCE)
            .setOnDismissListener(PrivacyDismissListener.INSTANCE)
            .show()
    }

    /** Starts the start-up tasks (this device registered with the backend) in the scope. */
    fun launchOn(scope: TaskScope) = scope.launch { CoroutineUtils.reportUUID(context) }

    suspend fun waitForStep(step: String) = CoroutineUtils.traceInitStep(step)

    suspend fun onPrivacyConfirmed(host: FragmentHost) {
        if (LoginManager.getInstance(host).getSid() != null) {
            privacyConfirmedDelay(host.navigator, host)
        } else {
            privacyConfirmed(TaskScope, host.navigator)
        }
    }
}

/** The start route's name for the splash screen. */
typealias VipOptionView = SplashFragment
