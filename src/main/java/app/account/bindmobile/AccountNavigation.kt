package app.account.bindmobile

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.navigation.NavigationHost
import app.navigation.TransitionAnim

/** Opens the fragment on top of the stack. */
internal fun NavigationHost.navigateTo(fragment: Fragment) = addFragment(fragment, null)

internal fun NavigationHost.navigate(fragment: Fragment, anim: TransitionAnim?) = addFragment(fragment, anim)

/** Makes the fragment the only one on the stack. */
internal fun NavigationHost.resetTo(fragment: Fragment) = replaceRoot(fragment)

/**
 * Makes the fragment the only one on the stack once the current event is handled, as a fragment
 * transaction commits: the screen that asks keeps its context for the rest of its handler.
 */
internal fun NavigationHost.replaceAll(fragment: Fragment) {
    Handler(Looper.getMainLooper()).post { replaceRoot(fragment) }
}

/** Whether links in the text take taps (TextView.linksClickable). */
internal var TextView.isLinksClickable: Boolean
    get() = linksClickable
    set(value) { linksClickable = value }
