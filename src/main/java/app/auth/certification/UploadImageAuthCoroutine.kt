package app.auth.certification

import android.content.Context
import app.profile.EditBaseProfileFragment
import app.ui.links.CoroutineUtils
import ink.fury.idateon.R
import kotlinx.coroutines.delay
import pub.fury.lib.meta.Result

internal class UploadImageAuthCoroutine(private val fragment: AuthPageFragment) {

  /**
   * Every early exit re-enables the button disabled here, so the user can retry.
   */
  suspend fun uploadImageAndAuth(context: Context) {
    CoroutineUtils.showLoading(fragment)
    fragment.disableButton()
    val url = fragment.imageUrl
    if (null == url) {
      CoroutineUtils.showToast(context.getString(R.string.auth_submit_fail))
      fragment.enableButton()
      return
    }
    val resp = CoroutineUtils.uploadImage(context, url)
    if (resp.isLeft) {
      CoroutineUtils.showToast(R.string.auth_upload_fail)
      fragment.enableButton()
      return
    }
    // An upload can succeed yet carry no URL; that counts as an upload failure.
    val auditUrl = resp.right?.url
    if (null == auditUrl) {
      CoroutineUtils.showToast(R.string.auth_upload_fail)
      fragment.enableButton()
      return
    }
    val result = CoroutineUtils.withIo { UploadAuthCoroutine(auditUrl).auth(it) }
    when (result) {
      is Result.Success -> {
        CoroutineUtils.showToast(context.getString(R.string.auth_submit_success))
        // Waits 100 ms after the success toast before opening the profile editor.
        delay(100)
        fragment.navigationHost()?.navigateTo(EditBaseProfileFragment())
      }
      is Result.Failure -> {
        fragment.enableButton()
        CoroutineUtils.showToast(context.getString(R.string.auth_upload_fail))
      }
    }
  }
}
