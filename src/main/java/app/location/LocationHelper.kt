package app.location

import android.location.Location

/** The device's location as the app last learned it; null until one is known. */
object LocationHelper {
    @JvmStatic
    var lastLocation: Location? = null
}
