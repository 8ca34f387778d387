package app.home.coroutines

import app.login.LoginManager
import app.navigation.FragmentHost
import app.navigation.NavigationHost
import kotlinx.coroutines.delay

internal suspend fun SplashFragment.privacyConfirmedDelay(
        navigator: NavigationHost,
        host: FragmentHost
) {
    // HomeFragment becomes root only after the splash delay and step "14" finish.
    delay(splashDelay.value.toLong())
    waitForStep("14")
    navigator.replaceRoot(HomeFragment())

    // Create the shared login manager on first use, then report the confirmation
    val manager = LoginManager.instance ?: LoginManager(host, null)
            .also { created -> LoginManager.instance = created }
    // Reports true to the callback; nothing is reported when no loginCallback is set.
    manager.loginCallback?.invoke(true, manager.context)
}
