/*
 * Uploads a local image, then sets its URL as the avatar through the profile API using a token. On
 * success, basicInfo stores both the URL and the local path, and the callback receives the URL.
 */
package app.profile

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import pub.fury.lib.meta.Result
import app.R
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils

suspend fun EditBaseProfileViewModel.SaveAvatarCoroutine(context: Context, path: String, callback: ((String?) -> Unit)?) {
    val dir = CoroutineUtils.uploadFile(context, path)
    // If the upload fails, only a toast is shown and the callback is not called.
    if (dir.isLeft() == true) {
        ToastUtils.showShort(R.string.unit_unknown_error)
        return
    } else {
        // A missing upload result or URL also returns without calling the callback.
        val cloudObject = dir.right ?: return
        val url = cloudObject.url ?: return
        val result = CoroutineUtils.requestWithToken { token ->
            val result = ProfileApi.getApi().modifyAvatar(token, url)
            result
        }
        if (result is Result.Failure) {
            CoroutineUtils.showError(result.value)
            callback?.invoke(null)
        }
        if (result is Result.Success) {
            ToastUtils.showShort("Avatar is updated")
            basicInfo.value?.headerImageUrl = url
            basicInfo.value?.headerImagePath = path
            callback?.invoke(url)
        }
    }
}
