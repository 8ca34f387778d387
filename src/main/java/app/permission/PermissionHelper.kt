package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks the fragment's host for a set of runtime permissions under one request code, and answers
 * onGranted when all of them are held or onInsufficient when any is refused. The hint is shown
 * when the system says the user should be told why.
 */
class PermissionHelper @JvmOverloads constructor(
    private val fragment: Fragment,
    private val context: Context,
    private val hint: String,
    private val permissions: List<String>,
    private val onGranted: () -> Unit,
    private val onInsufficient: () -> Unit,
    private val requestCode: Int = 10003
) {
    private var requested = false

    /** The compiled default-argument form: bit 64 of mask keeps requestCode at its default. */
    constructor(
        fragment: Fragment, context: Context, hint: String, permissions: List<String>,
        onGranted: () -> Unit, onInsufficient: () -> Unit, requestCode: Int, mask: Int
    ) : this(fragment, context, hint, permissions, onGranted, onInsufficient, if (mask and 64 != 0) 10003 else requestCode)

    private fun allGranted() = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun request() {
        requested = true
        if (allGranted()) {
            onGranted()
            return
        }
        if (permissions.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show()
        }
        fragment.requestPermissions(permissions.toTypedArray(), requestCode)
    }

    fun start() = request()

    /** Asks once, the first time the screen resumes. */
    fun onResume() {
        if (!requested) request()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGranted()
        else onInsufficient()
    }

    fun onResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)
}
