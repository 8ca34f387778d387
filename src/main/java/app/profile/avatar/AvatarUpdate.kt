package app.profile.avatar

import android.content.Context
import android.util.Log
import android.widget.ImageView
import app.core.ViewIds
import app.core.R
import app.core.showError
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class AvatarUpdate(
    private val fragment: EditProfileFragment,
    private val imagePath: String,
) {
    suspend operator fun invoke(context: Context) {
        // Without a fragment view, nothing is previewed, uploaded or saved.
        val imageView = fragment.view?.findViewById<ImageView>(ViewIds.editImage) ?: return
        CoroutineUtils.glideWith(imageView)
            .load(imagePath)
            .transforms(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(4f)))
            .into(imageView)

        val uploadResult = CoroutineUtils.uploadPhoto(context, imagePath)
        if (uploadResult.isLeft()) {
            ToastUtils.showShort(R.string.error_adding_image)
            return
        }
        // A success that carries no url ends here silently, with no error shown.
        val url = uploadResult.rightValue?.url ?: return

        // Saves the uploaded image URL as the new avatar
        val saveResult = CoroutineUtils.runWithSearchKey { AvatarSaveTask(url)(it) }
        if (saveResult.isLeft()) {
            val error = saveResult.leftValue!!
            error.showError()
            Log.e("saveAvatar", error.toString())
        }
        if (saveResult.isRight()) {
            saveResult.rightValue
            ToastUtils.showShort("Avatar is updated")
            // isSaving is set only after a successful save, never after a failure.
            fragment.isSaving = true
        }
    }
}
