/*
 * Gets one position for callers that already hold location permission. It first takes the newest
 * cached fix across the enabled providers. Only when there is none does it listen on all of those
 * providers at once and keep the first update, giving up after the timeout. The listener is
 * removed both when an update comes and when the wait is cancelled.
 */
package app.permission

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.location.LocationTimeoutError
import pub.fury.lib.meta.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** The device's position for screens that send it; asked only once location permission is held. */
object LocationHelper {
    /**
     * The newest known position, else the next one that comes within timeout ms; with none, a
     * LocationTimeoutError.
     */
    @SuppressLint("MissingPermission")
    suspend fun awaitLocation(timeout: Long, context: Context): Result<Location> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        // maxByOrNull on time keeps the most recent fix: cached fixes at times 1000 and 5000 give
        // the one from 5000.
        val location = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: withTimeoutOrNull(timeout) {
                suspendCancellableCoroutine<Location> { continuation ->
                    val listener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            // One listener is registered on every provider, so this one call stops
                            // all of them after the first fix.
                            manager.removeUpdates(this)
                            // A continuation may be resumed only once, so a fix that arrives after
                            // the first one, or after a timeout cancel, is dropped.
                            if (continuation.isActive) continuation.resume(location)
                        }

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
                        override fun onProviderEnabled(provider: String) = Unit
                        override fun onProviderDisabled(provider: String) = Unit
                    }
                    // Zero interval and distance ask for a fix as soon as one exists, and the
                    // callbacks run on the main looper.
                    providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
                    continuation.invokeOnCancellation { manager.removeUpdates(listener) }
                }
            }
        // Null means there was no cached fix and no update arrived within timeout ms.
        return if (location != null) Result.Success(location) else Result.Failure(LocationTimeoutError())
    }
}
