package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/** Listens for the device's position while a screen waits for one (location permission held). */
object LocationTracker {
    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    /** Hands on the newest known position at once, else the first one to come; null with no provider on. */
    @SuppressLint("MissingPermission")
    fun start(context: Context, onLocation: (Location?) -> Unit) {
        stopUpdates()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        val known = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (known != null || providers.isEmpty()) {
            onLocation(known)
            return
        }
        val updates = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                stopUpdates()
                onLocation(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            override fun onProviderEnabled(provider: String) = Unit
            override fun onProviderDisabled(provider: String) = Unit
        }
        manager = locationManager
        listener = updates
        providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, updates, Looper.getMainLooper()) }
    }

    /** Stops listening; a screen left before a position came gets none. */
    fun stopUpdates() {
        listener?.let { manager?.removeUpdates(it) }
        listener = null
        manager = null
    }
}
