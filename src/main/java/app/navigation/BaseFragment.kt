package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Screen base: inflates layoutRes, owns a main-thread coroutine scope cancelled with its view, and
 * finds the navigation host of its parent fragments or activity.
 */
abstract class BaseFragment : Fragment(), CoroutineScope, NavigationHostProvider {

    private var scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract val layoutRes: Int

    open fun loadData() = Unit

    /** The nearest parent fragment's host, else the activity's. */
    override fun getNavigationHost(): NavigationHost? {
        var parent = parentFragment
        while (parent != null) {
            (parent as? NavigationHostProvider)?.getNavigationHost()?.let { return it }
            parent = parent.parentFragment
        }
        return findActivityHost()
    }

    fun findActivityHost(): NavigationHost? = (activity as? NavigationHostProvider)?.getNavigationHost()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        scope = MainScope()
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
    }
}
