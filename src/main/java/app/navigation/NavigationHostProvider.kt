package app.navigation

/** Hands out the navigation host of an activity or a fragment that holds one. */
interface NavigationHostProvider {
    fun getNavigationHost(): NavigationHost?
}
