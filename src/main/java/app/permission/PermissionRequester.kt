package app.permission

import android.content.Context

/** The location permission request under the name the home screen calls; LocationPermissionRequester does it. */
object PermissionRequester {
    @JvmField
    val instance = this

    /** request as called with its defaults; the flag, the unused argument and the mask change nothing. */
    @JvmStatic
    @JvmName("request\$default")
    fun requestDefault(requester: PermissionRequester, context: Context, rationale: String, force: Boolean, flag: Boolean,
                       unused: Any?, onGranted: (Any?) -> Unit, mask: Int) =
        LocationPermissionRequester.request(context, rationale, force, onGranted)
}
