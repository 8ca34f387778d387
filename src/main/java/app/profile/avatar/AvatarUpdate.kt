/*
 * Updates the profile avatar from a local image. It first previews the image in editImage with
 * Glide, then uploads the file. It saves the returned URL through AvatarSaveTask and reports the
 * outcome by toast or error display.
 */
package app.profile.avatar

import android.content.Context
import android.util.Log
import android.widget.ImageView
import app.core.ViewIds
import app.ui.links.glideWith
import app.ui.links.showError
import app.ui.links.uploadFile
import app.ui.links.withContext
import app.core.R
import app.ui.links.isFailure
import app.ui.links.isSuccess
import app.ui.links.getOrNull
import app.ui.links.errorOrNull
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class AvatarUpdate(
    private val fragment: EditProfileFragment,
    private val imagePath: String,
) {
    suspend operator fun invoke(context: Context) {
        // Nothing is previewed or uploaded when the fragment has no view.
        val imageView = fragment.view?.findViewById<ImageView>(ViewIds.editImage) ?: return
        glideWith(imageView)
            .load(imagePath)
            .transforms(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(4f)))
            .into(imageView)

        val uploadResult = uploadFile(context, imagePath)
        // On upload failure the preview stays shown, but nothing is saved.
        if (uploadResult.isFailure()) {
            ToastUtils.showShort(R.string.error_adding_image)
            return
        }
        // A successful upload with no result or URL ends silently.
        val url = uploadResult.getOrNull()?.url ?: return

        // Saves the uploaded image URL as the new avatar
        val saveResult = withContext(block = AvatarSaveTask(url)::invoke)
        if (saveResult.isFailure()) {
            // The double-bang assumes every failed result carries an error.
            val error = saveResult.errorOrNull()!!
            error.showError()
            Log.e("saveAvatar", error.toString())
        }
        if (saveResult.isSuccess()) {
            saveResult.getOrNull()
            ToastUtils.showShort("Avatar is updated")
            // isSaving is set only after a successful save.
            fragment.isSaving = true
        }
    }
}
