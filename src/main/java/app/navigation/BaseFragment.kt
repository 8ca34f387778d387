package app.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Screen base: inflates its layout, owns a main-thread coroutine scope cancelled when it is destroyed
 * (a screen waiting for the result of one it opened outlives its view), and
 * finds the navigation host of its parent fragments or activity.
 */
abstract class BaseFragment : Fragment(), CoroutineScope, NavigationHostProvider {

    private var scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** The layout to inflate; a subclass overrides layoutId or layoutRes, which name the same thing. */
    open val layoutId: Int
        get() = layoutRes

    open val layoutRes: Int
        get() = error("${javaClass.name} overrides none of layoutId, layoutRes or getLayoutResId")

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

    fun navigationHost(): NavigationHost? = getNavigationHost()

    @get:JvmName("navigationHostOrNull")
    val navigationHost: NavigationHost?
        get() = getNavigationHost()

    fun findActivityHost(): NavigationHost? = (activity as? NavigationHostProvider)?.getNavigationHost()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!scope.coroutineContext[Job]!!.isActive) scope = MainScope()
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    // discover
    /** Runs the block on the main thread in this fragment's scope, with its context; skipped when detached. */
    fun runOnUI(block: suspend (android.content.Context) -> Unit): kotlinx.coroutines.Job = launch { context?.let { block(it) } }

    // session
    /** Back: closes the screen in front of its host; false when nothing is left to close. */
    open fun onBackPressed(): Boolean = navigationHost?.popBackStack() ?: false

    /** Hides the input panels a screen shows; none here. */
    open fun onHidePanel() = Unit

    /** Reloads the chat a screen shows; none here. */
    open fun refreshChat() = Unit

    // profile
    /** Drops the views a screen looked up and kept; the screens that keep some override it. */
    open fun clearViewCache() = Unit

    fun findHost(): NavigationHost? = getNavigationHost()

    fun hostActivity(): NavigationHost? = findActivityHost()

    fun host(): NavigationHost? = findActivityHost()

    // payment
    /** The layout to inflate, under the name some screens override. */
    open fun getLayoutResId(): Int = layoutId
}
