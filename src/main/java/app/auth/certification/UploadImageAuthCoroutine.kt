package app.auth.certification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.profile.EditBaseProfileFragment
import app.ui.links.CoroutineUtils
import app.ui.links.navigate
import ink.fury.idateon.R
import kotlinx.coroutines.delay
import pub.fury.lib.meta.Result

internal class UploadImageAuthCoroutine(private val fragment: CertifyFragment) {

  /**
   * Every early exit re-enables the button disabled here, so the user can retry.
   */
  suspend fun uploadImageAndAuth(context: Context) {
    CoroutineUtils.showLoading(fragment)
    CertifyFragment.disableCertifyButton(fragment)
    val url = fragment.authImagePath
    if (null == url) {
      CoroutineUtils.showToast(context.getString(R.string.auth_submit_fail))
      CertifyFragment.enableCertifyButton(fragment)
      return
    }
    val resp = CoroutineUtils.uploadPhoto(context, url)
    if (resp.isLeft) {
      CoroutineUtils.showToast(R.string.auth_upload_fail)
      CertifyFragment.enableCertifyButton(fragment)
      return
    }
    // An upload can succeed yet carry no URL; that counts as an upload failure.
    val auditUrl = resp.right?.url
    if (null == auditUrl) {
      CoroutineUtils.showToast(R.string.auth_upload_fail)
      CertifyFragment.enableCertifyButton(fragment)
      return
    }
    val result = CoroutineUtils.apiRequest { UploadAuthCoroutine(auditUrl).auth(it) }
    when (result) {
      is Result.Success -> {
        CoroutineUtils.showToast(context.getString(R.string.auth_submit_success))
        // Waits 100 ms after the success toast before opening the profile editor.
        delay(100)
        fragment.navigationHost()?.navigate(EditBaseProfileFragment(), true, null)
      }
      is Result.Failure -> {
        CertifyFragment.enableCertifyButton(fragment)
        CoroutineUtils.showToast(context.getString(R.string.auth_upload_fail))
      }
    }
  }
}

/** What the certify button runs when a photo is there: upload it and submit it for audit. */
internal class SubmitCertificationBlock(private val fragment: CertifyFragment, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = UploadImageAuthCoroutine(fragment).uploadImageAndAuth(fragment.requireContext())
}
