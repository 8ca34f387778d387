/*
 * Waits 300 ms, then navigates the register fragment to the main screen.
 */
package app.account.bindmobile

import kotlinx.coroutines.delay

internal suspend fun RegisterFragment.ButtonDelaySuspend() {
    delay(300)
    navigateToMain()
}
