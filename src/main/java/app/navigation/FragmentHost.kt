package app.navigation

import app.base.scoped.ScopedActivity

/**
 * Activity that hosts a navigation stack: the back press goes to its host first and finishes the
 * activity only when the host leaves it unhandled.
 */
abstract class FragmentHost : ScopedActivity(), NavigationHostProvider {

    /** The navigator of this activity's fragment container. */
    abstract val navigator: NavigationHost

    override fun getNavigationHost(): NavigationHost? = navigator

    override fun onBackPressed() {
        if (getNavigationHost()?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}

typealias NavigatorActivity = FragmentHost

/** Adds the fragment on top of the stack with the default animation. */
fun NavigationHost.pushFragment(fragment: androidx.fragment.app.Fragment) = addFragment(fragment, null)
