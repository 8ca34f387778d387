/*
 * Navigates to main no sooner than 300 ms after startTime: 120 ms elapsed waits 180 more.
 */
package app.account.bindmobile

import kotlinx.coroutines.delay

internal suspend fun RegisterFragment.MinimumDelaySuspend(startTime: Long) {
    val elapsed = System.currentTimeMillis() - startTime
    if (elapsed < 300) {
        delay(300 - elapsed)
    }
    navigateToMain()
}
