/*
 * Gives an activity its own main-thread coroutine scope, so runOnUI and the session launch
 * overloads start work tied to the activity, and onDestroy cancels that scope so no coroutine
 * outlives it.
 */
package app.base.scoped

import app.ui.links.CoroutineUtils
import app.ui.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class ScopedActivity : BaseActivity(), CoroutineScope {

    val scope = CoroutineUtils.mainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // 提供在UI线程执行协程的方法
    fun runOnUI(block: suspend () -> Unit) = launch(coroutineContext) { block() }

    // session
    fun launch(task: app.chat.session.StartChatCoroutine) = runOnUI(task)
    /**
     * Each session task is handed straight to runOnUI, so it runs as a suspend block in this
     * activity's scope context.
     */
    fun launch(task: app.chat.session.StartCustomerServiceChatCoroutine) = runOnUI(task)

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, so coroutines stay active until the base class finishes
        // its own teardown.
        cancel() // 取消scope中的所有协程
    }
}
