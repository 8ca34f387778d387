/*
 * Requests fine and coarse location together through PermissionUtils. On a grant, it reads the
 * cached fixes of the enabled providers and passes one on to onGranted.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils

/** Asks for the location permission, then hands the last known location (or an empty one) on; a known one is kept as the app's lastLocation. */
object LocationPermissionRequester {
    @SuppressLint("MissingPermission")
    fun request(context: Context, rationale: String, force: Boolean, onGranted: (Any?) -> Unit) {
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // This keeps the first provider's fix in list order, not the newest as
                    // awaitLocation does.
                    val last = lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.firstOrNull()
                    last?.let { app.location.LocationHelper.lastLocation = it }
                    // Without a cached fix, onGranted still runs with an empty network-provider
                    // Location, so callers never receive null.
                    onGranted(last ?: Location(LocationManager.NETWORK_PROVIDER))
                }

                override fun onDenied() {
                    // On denial onGranted never runs; the user sees the rationale only when force
                    // is true.
                    if (force) Toast.makeText(context, rationale, Toast.LENGTH_SHORT).show()
                }
            }).request()
    }
}
