/*
 * Runs a quick registration for the fragment's chosen sex and keeps the loading button animating
 * for at least 500 ms. It then reverts the button with a callback that carries the resulting user
 * id. A failed call shows its error and passes a null id, which QuickRegisterSuspend later turns
 * into a plain background reset.
 */
package app.account.bindmobile

import android.content.Context
import app.ui.links.CoroutineUtils
import app.core.showError
import app.login.LoginManager
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@OptIn(ExperimentalTime::class)
internal suspend fun QuickRegisterRequestSuspend(
    coroutineScope: CoroutineScope,
    launchContext: CoroutineContext,
    fragment: RegisterFragment,
    button: CircularProgressButton,
    context: Context
) {
    val startMark = TimeSource.Monotonic.markNow()
    // Creates the shared LoginManager on first use, so later callers reuse this instance.
    if (!LoginManager.Companion::instance.isInitialized) {
        LoginManager.instance = LoginManager(context)
    }
    val loginManager = LoginManager.instance
    // Sex code sent to the server: 1 when isMan, otherwise 2.
    val sex = if (fragment.isMan) 1 else 2
    val result = loginManager.quickRegister(sex, CoroutineUtils.dataSource)
    // A failure is shown, then collapses to a null id.
    val userId = result.fold({ it.showError(); null }, { it })

    // keep the loading animation visible for at least 500 ms
    val elapsed = startMark.elapsedNow()
    // inMilliseconds is truncated before subtracting, so 120.7 ms elapsed gives a 380 ms delay.
    if (elapsed.inMilliseconds < 500) {
        delay(500 - elapsed.inMilliseconds.toLong())
    }

    button.revertAnimation(QuickRegisterResultCallback(coroutineScope, launchContext, button, fragment, userId))
}
