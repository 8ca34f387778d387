package app.location

import android.content.Context
import android.location.Location
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

/** The device's location as the app last learned it; null until one is known. */
object LocationHelper {
    @JvmStatic
    var lastLocation: Location? = null

    // discover
    /**
     * Asks for location permission, then hands on the device's position (LocationTracker), kept as lastLocation;
     * refused, the rationale is shown and null handed on. The form of the default-argument bridge the Java
     * callers use: the helper first, the mask of defaulted arguments last.
     */
    @JvmStatic
    fun requestLocation(helper: LocationHelper, context: Context, rationale: String, showRationale: Boolean,
        force: Boolean, tag: Any?, onLocation: (Location?) -> Unit, mask: Int) {
        val deliver = { location: Location? ->
            if (location != null) lastLocation = location
            onLocation(location)
        }
        PermissionUtils.permission(PermissionConstants.LOCATION).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = LocationTracker.start(context, deliver)

            override fun onDenied() {
                if (showRationale) CoroutineUtils.showToast(rationale)
                deliver(null)
            }
        }).request()
    }
}
