package app.account.bindmobile

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.core.LocationHolder
import app.core.LocationInfo
import app.login.LoginManager
import app.ui.links.CoroutineUtils
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty0

/** Whether the shared LoginManager has been made (LoginManager.instance is set). */
internal val KProperty0<LoginManager?>.isInitialized: Boolean get() = get() != null

/** The shared LoginManager's calls, made once it has been set. */
internal suspend fun LoginManager?.quickRegister(chid: Int, location: LocationInfo) = this!!.quickRegister(chid, location)

internal suspend fun LoginManager?.loginById(uid: Long, password: String) = this!!.loginById(uid, password)

/** The stored password and user id the login form is filled with. */
internal val LoginManager.password: String? get() = getPassword()

internal val LoginManager.uid: Long? get() = getUid()

/** Where this device is, as registering sends it. */
internal val CoroutineUtils.dataSource: LocationInfo get() = LocationHolder.locationInfo

/** Runs the block in the screen's scope. */
internal fun RegisterFragment.launchWithContext(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/**
 * Quick register from the button of the register screen: the button turns to its loading state and the
 * request runs (QuickRegisterCoroutine) in the screen's scope, with the given context.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineUtils.withLoading(button: CircularProgressButton, context: CoroutineContext, appContext: Context) {
    val fragment = FragmentManager.findFragment<RegisterFragment>(button)
    (QuickRegisterCoroutine(button, context, null, fragment, appContext) as suspend CoroutineScope.() -> Unit).invoke(fragment)
}

/** Login with the id and password typed on the register screen that holds the button (RegisterInputSuspend). */
internal suspend fun CoroutineUtils.login(button: CircularProgressButton) {
    val fragment = FragmentManager.findFragment<RegisterFragment>(button)
    fragment.RegisterInputSuspend(fragment, fragment.coroutineContext, button, button)
}
