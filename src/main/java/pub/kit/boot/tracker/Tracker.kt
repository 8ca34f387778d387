package pub.kit.boot.tracker

import android.content.Context
import app.base.scoped.ScopedApp

/** An analytics back end that events and purchases are reported to. */
interface Tracker {
    fun initialize(scopedApp: ScopedApp, userId: String)

    fun attachContext(context: Context)

    fun logEvent(name: String, params: MutableMap<String, Any>)

    fun trackRevenue(orderId: String, contentId: String, revenue: String, type: String, currency: String,
                     subscribe: Boolean, data: MutableMap<String, Any>)
}
