package app.auth.certification

import android.content.Context
import app.ui.links.CoroutineUtils
import app.ui.links.navigateAwait
import java.io.File

internal class PermissionGrantCoroutine(private val fragment: AuthPageFragment) {

  suspend fun onPermissionGrant(context: Context) {
    val navigationHost = fragment.navigationHost() ?: return
    val result = CoroutineUtils.awaitResult<String>(
      navigationHost, CameraAuthFragment(),
    )
    // A null result skips the status refresh; a path is kept only if the file exists.
    if (null == result) return
    if (File(result).exists()) {
      fragment.imageUrl = result
    }
    fragment.refreshStatus()
  }
}

/** The certify page, under the name its steps use. */
typealias AuthPageFragment = CertifyFragment

internal var CertifyFragment.imageUrl: String?
  get() = authImagePath
  set(value) { authImagePath = value }

internal fun CertifyFragment.refreshStatus() = updateStatus()

/** Opens the fragment on the host and waits for its result. */
internal suspend fun <T> CoroutineUtils.awaitResult(host: app.navigation.NavigationHost, fragment: androidx.fragment.app.Fragment): T? =
  host.navigateAwait(fragment)

/** What the certify screen runs once the camera permission is granted. */
internal class PermissionGrantedBlock(private val fragment: CertifyFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = PermissionGrantCoroutine(fragment).onPermissionGrant(fragment.requireContext())
}
