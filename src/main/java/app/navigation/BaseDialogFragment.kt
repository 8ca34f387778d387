/*
 * A base for the app's dialogs: subclasses supply a layout and a theme, and the lifecycle turns
 * these into a titleless, full-width, transparent window that uses the app's dialog animation.
 * onCreate sets the style before the dialog is built. onActivityCreated shapes the window and then
 * calls onWindowReady, and onStart calls initViews. A main-dispatcher scope backs runOnUI and is
 * cancelled in onDismiss. Back presses and cancels go to a navigation host, looked up first among
 * the parent fragments and then on the activity.
 */
package app.navigation

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseDialogFragment : DialogFragment(), CoroutineScope, BackPressHandler {

    /**
     * Holds every coroutine this dialog launches; once onDismiss cancels it, later launches are
     * cancelled before their body runs.
     */
    val scope = MainScope()

    private val dialogStyle = STYLE_NO_TITLE

    /**
     * Delegating to scope makes launch and cancel() on this fragment act on that same scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract fun getLayoutRes(): Int
    abstract fun getCustomTheme(): Int

    open fun getDefaultGravity(): Int = Gravity.CENTER
    open fun getDismissResult(): Any? = null

    open fun onWindowReady(window: Window) = Unit
    open fun initViews() = Unit

    /**
     * If the fragment is detached when the coroutine starts, context is null and block is skipped;
     * callers can cancel the returned Job themselves.
     */
    fun runOnUI(block: suspend (Context) -> Unit): Job = launch(coroutineContext) {
        context?.run {
            block(this)
        }
    }

    /**
     * prefer host from parent fragments. Otherwise fall back to the activity's host
     */
    fun findHost(): NavigationHost? {
        // Only an added fragment's parent chain is walked: the loop climbs parentFragment links
        // and stops at the first provider that returns a non-null host, so the nearest parent
        // wins.
        var host = if (isAdded) {
            var result: NavigationHost? = null
            var parentFragment: Fragment? = this.parentFragment
            while (parentFragment != null) {
                result = ((parentFragment as? NavigationHostProvider)?.getNavigationHost())
                if (result != null) {
                    break
                }
                parentFragment = parentFragment.parentFragment
            }
            result
        } else {
            null
        }

        // Used both when no parent yields a host and when the fragment is not added.
        if (host == null) {
            host = findActivityHost()
        }

        return host
    }

    fun findActivityHost(): NavigationHost? =
        (activity as? NavigationHostProvider)?.getNavigationHost()

    /**
     * With no host, the press is reported as unhandled (false).
     */
    override fun onBackPressed(): Boolean = findHost()?.onBackPressed() ?: false

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so initViews must tolerate repeated calls.
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window exists only after the dialog is created; the width follows the screen and the
        // height follows the content.
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            //full width ignore padding set by themes
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                gravity = getDefaultGravity()
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT

                // Cutout mode exists from API 28; NEVER keeps the window out of cutout areas.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                }

                //setup animations
                windowAnimations = R.style.AppDialogAnim
            }
            // Called after the attributes are set, so overrides see and can adjust the final
            // window.
            onWindowReady(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //setup dialog style
        val theme = getCustomTheme()
        // setStyle only takes effect before the dialog is built, which is why it runs here in
        // onCreate.
        val style = dialogStyle
        setStyle(style, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onCancel(dialog: DialogInterface) {
        // The result goes to the activity's host only, never to a parent fragment's host.
        findActivityHost()?.dismissDialog(this, getDismissResult())
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the scope first so that pending runOnUI work stops before the base dismiss
        // handling.
        cancel()
        super.onDismiss(dialog)
    }

    // start
    /** The stack this dialog stands on (findHost). */
    fun getNavigation(): NavigationHost? = findHost()

    // profile
    /** Drops the views a dialog looked up and kept; the dialogs that keep some override it. */
    open fun clearFindViewByIdCache() = Unit

    /** Dismisses this dialog from the host, with no result. */
    fun NavigationHost.closeDialog() = dismissDialog(this@BaseDialogFragment, null)
}
