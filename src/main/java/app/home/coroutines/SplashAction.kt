package app.home.coroutines

/**
 * Zero-argument action whose invocation only forwards to AppUtils.relaunchApp().
 */
object SplashAction : () -> Unit {
    override fun invoke() {
        com.blankj.utilcode.util.AppUtils.relaunchApp()
    }
}
