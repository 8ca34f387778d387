package app.base.scoped

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

/**
 * Application with a main-thread coroutine scope that lives as long as the process. Subclasses
 * may wrap the base context and hear configuration changes.
 */
abstract class ScopedApp : Application(), CoroutineScope {

    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract fun wrapContext(context: Context): Context

    abstract fun onConfigChanged(configuration: Configuration)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(wrapContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigChanged(newConfig)
    }
}
