package ink.fury.idateon.common.utils

import androidx.fragment.app.Fragment
import app.navigation.NavigationHost
import app.navigation.NavigationHostProvider

/** The navigation host of the fragment's activity. */
val Fragment.baseActivity: NavigationHost?
    get() = (activity as? NavigationHostProvider)?.getNavigationHost()

/** Opens the screen on top of the host's stack. */
fun NavigationHost.startFragment(fragment: Fragment) = addFragment(fragment, null)
