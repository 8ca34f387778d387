package pub.kit.boot.module

import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.base.scoped.ScopedApp
import app.media.callback.MediaCallback
import pub.kit.boot.tracker.Tracker
import kotlin.coroutines.Continuation

/**
 * Startup module: attaches the trackers to the context and, in the main process, starts them for
 * the signed-in user (uid, or empty before login) and lets Analytics report to them.
 */
class SessionModule(private val session: AnalyticsTracker, private val trackers: List<Tracker>) : MediaCallback.NoOpMediaCallback() {
    override fun onMediaRemoved(app: ScopedApp, path: String, continuation: Continuation<in Unit>): Any {
        trackers.forEach { it.attachContext(app) }
        return Unit
    }

    override fun onMediaUpdated(app: ScopedApp, flag: Boolean, path: String, continuation: Continuation<in Unit>): Any {
        if (flag) {
            val userId = session.getUid()?.toString() ?: ""
            trackers.forEach { it.initialize(app, userId) }
            Analytics.trackers.addAll(trackers)
        }
        return Unit
    }
}
