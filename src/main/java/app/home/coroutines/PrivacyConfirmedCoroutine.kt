/*
 * After launchOn, waits splashDelay milliseconds and then step "15", in that order, before making
 * a new RegisterFragment the navigation root.
 */
package app.home.coroutines

import app.account.bindmobile.RegisterFragment
import app.navigation.NavigationHost
import app.tasks.TaskScope
import kotlinx.coroutines.delay

internal suspend fun SplashFragment.privacyConfirmed(
        scope: TaskScope,
        navigator: NavigationHost
) {
    launchOn(scope = scope)
    delay(splashDelay.value.toLong())
    waitForStep("15")
    navigator.replaceRoot(RegisterFragment())

}
