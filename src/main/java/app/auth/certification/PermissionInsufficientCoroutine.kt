package app.auth.certification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import kotlinx.coroutines.delay

internal class PermissionInsufficientCoroutine(private val fragment: CertifyFragment) {

  suspend fun onPermissionInsufficient(context: Context) {
    // Waits 100 ms before popping the page; with no host nothing is popped.
    delay(100)
    fragment.navigationHost()?.popBackStack()
  }
}

/** What the certify screen runs when the camera permission is refused. */
internal class PermissionInsufficientBlock(private val fragment: CertifyFragment, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = PermissionInsufficientCoroutine(fragment).onPermissionInsufficient(fragment.requireContext())
}
