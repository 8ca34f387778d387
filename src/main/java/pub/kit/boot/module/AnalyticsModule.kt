package pub.kit.boot.module

import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.base.scoped.ScopedApp
import app.media.callback.MediaCallback
import kotlin.coroutines.Continuation

/** Startup module: gives Analytics the provider of the signed-in user's vip state, sid and uid. */
class AnalyticsModule(val appId: String, private val provider: AnalyticsTracker) : MediaCallback.NoOpMediaCallback() {
    override fun onMediaUpdated(app: ScopedApp, flag: Boolean, path: String, continuation: Continuation<in Unit>): Any {
        Analytics.provider = provider
        return Unit
    }
}
