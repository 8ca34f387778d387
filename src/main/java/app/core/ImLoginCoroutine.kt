package app.core

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.config.AgoraConfigProvider
import app.home.coroutines.HomeFragment
import app.home.coroutines.UpgradeDialog
import app.login.LoginManager
import app.navigation.FragmentHost
import app.policy.PolicyDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Runs once a session is stored, at every sign-in and at a start with a stored session: shows the
 * chat policy notice over home until it is agreed to (its countdown stores chat_policy_agreed in the
 * "agreement" preferences), loads the own profile and coins, which LoginManager hands on to the home
 * screen's callbacks, and the app config, which the backend serves only for a session. A newer
 * version than the app's own in the config is offered by the upgrade dialog over home. Both wait
 * until home is in front: the way to it (a sign-in's, the start's) replaces every screen and dialog
 * on the stack.
 */
class ImLoginCoroutine(completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!Utils.getApp().getSharedPreferences("agreement", 0).getBoolean("chat_policy_agreed", false))
            showOverHome { PolicyDialog() }
        LoginManager.instance?.getLoginInfo()
        AgoraConfigProvider.load()
        if ((AgoraConfigProvider.config?.latestVersion?.versionCode ?: 0) > AppUtils.getAppVersionCode())
            showOverHome { UpgradeDialog().apply { arguments = bundleOf("force" to false) } }
    }

    private fun showOverHome(dialog: () -> DialogFragment) {
        (ActivityUtils.getTopActivity() as? FragmentHost)?.run {
            lifecycleScope.launch {
                while (!navigator.hasFragment(HomeFragment::class.java)) delay(100)
                navigator.showDialog(dialog(), true, null)
            }
        }
    }
}
