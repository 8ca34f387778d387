package pub.kit.boot.tracker

import android.content.Context
import android.util.Log
import app.analytics.LegacyTracker
import app.base.scoped.ScopedApp

/**
 * Tracker of the Firebase analytics back end; its SDK is not at hand, so events go to the log. Purchases
 * are told to it by the app (PaymentAnalytics), as to every LegacyTracker.
 */
object FirebaseTracker : LegacyTracker {
    override fun initialize(scopedApp: ScopedApp, userId: String) {
        Log.i("Firebase", "user $userId")
    }

    override fun attachContext(context: Context) {
    }

    override fun logEvent(name: String, params: MutableMap<String, Any>) {
        Log.i("Firebase", "$name $params")
    }

    override fun trackRevenue(orderId: String, contentId: String, revenue: String, type: String, currency: String,
                              subscribe: Boolean, data: MutableMap<String, Any>) {
        Log.i("Firebase", "revenue $orderId $contentId $revenue $currency")
    }
}
