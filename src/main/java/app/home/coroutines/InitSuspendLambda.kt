/*
 * Private suspend extension on SplashFragment that only forwards its host to onPrivacyConfirmed.
 */
package app.home.coroutines

import app.navigation.FragmentHost

private suspend fun SplashFragment.initSuspend(host: FragmentHost) {
    onPrivacyConfirmed(host)
}
