/*
 * Sets up the application at start-up: it installs a default for pull-to-refresh layouts and runs
 * per-process initialization through ProcessInitializer, in coroutines launched on the app's own
 * scope. A process counts as the main one when its name equals the package name. The device UUID
 * is fetched on the IO dispatcher and then handed back on the app's own coroutine context.
 */
package app.base

import android.content.Context
import app.adid.UuidProvider
import app.analytics.AnalyticsTracker
import app.base.scoped.ScopedApp
import app.media.callback.ProcessInitializer
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseApplication : ScopedApp() {
    lateinit var analytics: AnalyticsTracker
    override fun onCreate() {
        super.onCreate()
        // This is set in onCreate so it applies to refresh layouts created afterwards.
        SmartRefreshLayout.setDefaultRefreshInitializer(CloseEggInitializer())
        launch {
            val mainProcess = Utils.getApp().packageName == ProcessUtils.getCurrentProcessName()
            ProcessInitializer.initProcess(
                this@BaseApplication,
                mainProcess,
                ProcessUtils.getCurrentProcessName()
            )
        }
        launch(Dispatchers.IO) {
            val uuid = UuidProvider.fetch(this@BaseApplication)
            // Switches back to the application's own context so that initWithUuid doesn't run on
            // the IO pool.
            withContext(this@BaseApplication.coroutineContext) {
                val mainProcess =
                    Utils.getApp().packageName == ProcessUtils.getCurrentProcessName()
                ProcessInitializer.initWithUuid(
                    this@BaseApplication,
                    mainProcess,
                    ProcessUtils.getCurrentProcessName(),
                    uuid
                )
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This launch comes after super.attachBaseContext, so the base context is already attached
        // when attachProcess receives the application.
        launch {
            ProcessInitializer.attachProcess(
                this@BaseApplication,
                ProcessUtils.getCurrentProcessName()
            )
        }

    }

    class CloseEggInitializer : DefaultRefreshInitializer {

        override fun initialize(context: Context, layout: RefreshLayout) {
            // Every refresh layout built with this default gets its inner layout view tagged
            // "close egg".
            layout.layout.tag = "close egg"
        }
    }
}
