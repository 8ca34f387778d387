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
    val result = CoroutineUtils.apiRequest { UploadAuthCoroutine(auditUrl).auth(it) }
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

internal fun CertifyFragment.disableButton() = CertifyFragment.disableCertifyButton(this)

internal fun CertifyFragment.enableButton() = CertifyFragment.enableCertifyButton(this)

/** Uploads the local photo: where it now stands, or the failure. */
internal suspend fun CoroutineUtils.uploadImage(context: Context, path: String) = uploadPhoto(context, path)

/** Opens the fragment over the current one, kept on the back stack. */
internal fun app.navigation.NavigationHost.navigateTo(fragment: androidx.fragment.app.Fragment) =
  CoroutineUtils.navigate(this, fragment, true, null, 0, null)

/** What the certify button runs when a photo is there: upload it and submit it for audit; the loading shown for it closes when it ends, however it ends. */
internal class SubmitCertificationBlock(private val fragment: CertifyFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = try {
    UploadImageAuthCoroutine(fragment).uploadImageAndAuth(fragment.requireContext())
  } finally {
    fragment.findActivityHost()?.let { app.ui.dialog.LoadingDialog.hide(it) }
  }
}
