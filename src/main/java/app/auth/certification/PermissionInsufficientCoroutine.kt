/*
 * Handles a refused camera permission by waiting 100 ms and then popping the certify screen off
 * its navigation host. Nothing happens after the wait if the fragment has no host.
 */
package app.auth.certification

import android.content.Context
import kotlinx.coroutines.delay

internal class PermissionInsufficientCoroutine(private val fragment: AuthPageFragment) {

  suspend fun onPermissionInsufficient(context: Context) {
    delay(100)
    fragment.navigationHost()?.pop()
  }
}

/** What the certify screen runs when the camera permission is refused. */
internal class PermissionInsufficientBlock(private val fragment: CertifyFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = PermissionInsufficientCoroutine(fragment).onPermissionInsufficient(fragment.requireContext())
}
