package app.analytics

import android.util.Log
import pub.kit.boot.tracker.Tracker

/**
 * Reports named events with their parameters to every registered tracker. The params block fills
 * the event's map.
 */
object Analytics {
    @JvmField
    val trackers: MutableList<Tracker> = mutableListOf()

    @JvmField
    var provider: AnalyticsTracker? = null

    @JvmField
    var uuid: String? = null

    @JvmStatic
    @JvmOverloads
    fun track(name: String, params: MutableMap<String, Any>.() -> Unit = {}) {
        val map = mutableMapOf<String, Any>()
        map.params()
        Log.i("Analytics", "$name $map")
        trackers.forEach { it.logEvent(name, map) }
    }

    @JvmStatic
    fun trackEvent(name: String, params: MutableMap<String, Any>.() -> Unit) = track(name, params)

    @JvmStatic
    suspend fun trackSuspend(name: String, params: MutableMap<String, Any>.() -> Unit) = track(name, params)

    val event get() = EventTracker

    @JvmField
    val EventTracker = app.analytics.EventTracker

    // payment
    /** Whether purchases are reported to the trackers. */
    @JvmField
    var enabled = true

    /** Reports the event whose map a compiled parameter class fills (the charge screens'). */
    @JvmSynthetic
    fun trackEvent(name: String, params: Any) = track(name, params)

    @JvmSynthetic
    fun sendEvent(name: String, params: Any) = track(name, params)

    /** Reports the event whose map a compiled parameter class fills (the gift panel's). */
    @JvmSynthetic
    fun logEvent(name: String, params: Any) = track(name, params)

    // calls
    @JvmField
    val instance = this

    /** Reports the event whose map a compiled lambda fills (the call screens' parameter maps). */
    @JvmSynthetic
    @Suppress("UNCHECKED_CAST")
    fun track(name: String, params: Any) = track(name) { (params as (MutableMap<String, Any>) -> Any?)(this) }

    // profile
    fun logEvent(name: String, params: MutableMap<String, Any>.() -> Unit) = track(name, params)

    // payment: the VIP page's names
    @JvmSynthetic
    fun createLogEvent(name: String, params: Any) = track(name, params)

    @JvmSynthetic
    suspend fun createLogEventSuspend(name: String, params: Any) = track(name, params)

    // discover
    /** Reports the event, with no parameters when none are given. */
    fun report(name: String, params: (MutableMap<String, Any>.() -> Unit)?) = track(name, params ?: {})
}

/** Event reporting under the names some screens use; hands on to Analytics.track. */
object EventTracker {
    @JvmStatic
    fun track(name: String, params: MutableMap<String, Any>.() -> Unit) = Analytics.track(name, params)

    @JvmStatic
    fun logEvent(name: String, params: MutableMap<String, Any>.() -> Unit) = Analytics.track(name, params)

    // calls
    @JvmSynthetic
    fun track(name: String, params: Any) = Analytics.track(name, params)

    // account
    /** Reports the event with the given parameters, if any. */
    @JvmStatic
    fun log(name: String, params: Map<String, Any>?) = Analytics.track(name) { params?.let { putAll(it) } }
}

/** Reports the event with the parameters the block puts into its map. */
fun track(name: String, params: (MutableMap<String, Any>) -> Any?) = Analytics.track(name) { params(this) }

