package app.media.callback

import app.base.scoped.ScopedApp
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs the registered startup modules, in order of registration, at each step of the process
 * start: attach (base context), init (onCreate) and init with the device id.
 */
object ProcessInitializer {
    private val modules = mutableListOf<MediaCallback>()

    @JvmStatic
    fun register(module: MediaCallback) {
        modules.add(module)
    }

    suspend fun attachProcess(app: ScopedApp, processName: String) =
        modules.forEach { call { c -> it.onMediaRemoved(app, processName, c) } }

    suspend fun initProcess(app: ScopedApp, mainProcess: Boolean, processName: String) =
        modules.forEach { call { c -> it.onMediaUpdated(app, mainProcess, processName, c) } }

    suspend fun initWithUuid(app: ScopedApp, mainProcess: Boolean, processName: String, uuid: String) =
        modules.forEach { call { c -> it.onMediaAdded(app, mainProcess, processName, uuid, c) } }

    private suspend fun call(step: (kotlin.coroutines.Continuation<Unit>) -> Any?) =
        suspendCoroutineUninterceptedOrReturn<Unit> { step(it) }
}
