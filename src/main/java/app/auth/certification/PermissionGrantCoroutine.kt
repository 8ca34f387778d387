package app.auth.certification

import android.content.Context
import app.ui.links.CoroutineUtils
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
