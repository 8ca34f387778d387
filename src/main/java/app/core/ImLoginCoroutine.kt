package app.core

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.config.AgoraConfigProvider
import app.home.coroutines.HomeFragment
import app.home.coroutines.UpgradeDialog
import app.login.LoginManager
import app.navigation.FragmentHost
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Runs once a session is stored, at every sign-in and at a start with a stored session: loads the
 * own profile and coins, which LoginManager hands on to the home screen's callbacks, and the app
 * config, which the backend serves only for a session. A newer version than the app's own in the
 * config is offered by the upgrade dialog over home, once home is in front: the way to it (a sign-in's,
 * the start's) replaces every screen and dialog on the stack.
 */
class ImLoginCoroutine(completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginManager.instance?.getLoginInfo()
        AgoraConfigProvider.load()
        if ((AgoraConfigProvider.config?.latestVersion?.versionCode ?: 0) > AppUtils.getAppVersionCode())
            (ActivityUtils.getTopActivity() as? FragmentHost)?.run {
                lifecycleScope.launch {
                    while (!navigator.hasFragment(HomeFragment::class.java)) delay(100)
                    navigator.showDialog(UpgradeDialog().apply { arguments = bundleOf("force" to false) }, true, null)
                }
            }
    }
}
