package pub.kit.boot.module

import app.analytics.Analytics
import app.base.scoped.ScopedApp
import app.media.callback.MediaCallback
import com.blankj.utilcode.util.Utils
import kotlin.coroutines.Continuation

/** Startup module: hands the application to the device utilities and the device id to Analytics. */
class DeviceModule : MediaCallback.NoOpMediaCallback() {
    override fun onMediaRemoved(app: ScopedApp, path: String, continuation: Continuation<in Unit>): Any {
        Utils.init(app)
        return Unit
    }

    override fun onMediaAdded(app: ScopedApp, flag: Boolean, path: String, name: String, continuation: Continuation<in Unit>): Any {
        Analytics.uuid = name
        return Unit
    }
}
