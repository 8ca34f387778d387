package pub.kit.boot.module

import app.base.scoped.ScopedApp
import app.media.callback.MediaCallback
import app.network.NetworkConfig
import app.network.ServiceRegistry
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Startup module: sets up the REST client on the first boot host with the session id getter,
 * then runs the given initializer.
 */
class NetworkModule(
    private val hosts: Array<String>,
    private val debug: Boolean,
    private val sidGetter: suspend () -> String?,
    private val initializer: suspend () -> Unit
) : MediaCallback.NoOpMediaCallback() {
    override fun onMediaUpdated(app: ScopedApp, flag: Boolean, path: String, continuation: Continuation<in Unit>): Any? {
        NetworkConfig.debug = debug
        NetworkConfig.sidGetter = sidGetter
        ServiceRegistry.setup(app, hosts.first())
        return initializer.startCoroutineUninterceptedOrReturn(continuation)
    }
}
