package app.auth.certification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.ui.links.navigateAwait
import java.io.File

internal class PermissionGrantCoroutine(private val fragment: CertifyFragment) {

  suspend fun onPermissionGrant(context: Context) {
    val navigationHost = fragment.navigationHost() ?: return
    val result = navigationHost.navigateAwait<String>(CameraAuthFragment())
    // A null result skips the status refresh; a path is kept only if the file exists.
    if (null == result) return
    if (File(result).exists()) {
      fragment.authImagePath = result
    }
    fragment.updateStatus()
  }
}

/** What the certify screen runs once the camera permission is granted. */
internal class PermissionGrantedBlock(private val fragment: CertifyFragment, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = PermissionGrantCoroutine(fragment).onPermissionGrant(fragment.requireContext())
}
