/*
 * Gives a fragment a main-thread coroutine scope and inflates layoutId as its view. onDestroyView
 * cancels only the scope's children, not the scope itself, so the same scope can still launch when
 * the view is created again.
 */
package app.base.scoped

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class ScopedFragment  : Fragment(), CoroutineScope {

    val scope = CoroutineUtils.mainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract val layoutId: Int


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing false to inflate leaves attaching the view to the fragment's container to the
        // framework.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineContext.cancelChildren() // 取消scope中的所有协程
    }

    // 提供在UI线程执行协程的方法
    fun runOnUI(block: suspend (Context) -> Unit) = launch(coroutineContext) { context?.let { block(it) } }

    abstract fun setupViews()

}
