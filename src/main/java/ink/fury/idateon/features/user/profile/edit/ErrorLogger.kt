/*
 * Handles photo-pick failures by printing the stack trace and showing a short error toast.
 */
package ink.fury.idateon.features.user.profile.edit

import com.blankj.utilcode.util.ToastUtils
import ink.fury.idateon.R

object ErrorLogger : (Exception) -> Unit
{
    override fun invoke (e: Exception)
    {
        e.printStackTrace()
        ToastUtils.showShort(R.string.error_selecting_image)
    }
}
