package app.core.base.common.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.PermissionUtils

/** Tells why a permission is asked; the answer decides whether the system request goes ahead. */
object PermissionDialog {
    fun showRationale(activity: Activity, message: String, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest.again(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest.again(false) }
            .show()
    }
}
