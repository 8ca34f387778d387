package app.core.util

import androidx.fragment.app.Fragment
import app.error.either.Either
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils

/** Opens the screen on top of the host's stack. */
fun NavigationHost.showFragment(fragment: Fragment) = addFragment(fragment, null)

/** Runs the block with the value of a done job; a failure's message is shown, a job not done (null) does nothing. */
suspend fun <R> Either<pub.fury.lib.meta.ApiError?, R>?.handle(block: suspend (R) -> Unit) {
    this?.runOnLeft { CoroutineUtils.showError(it) }?.runOnRightAsync(block)
}
