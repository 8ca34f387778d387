package app.home.coroutines

import android.os.Bundle
import android.util.Log
import app.config.AgoraConfigProvider
import app.navigation.FragmentHost
import app.navigation.TransitionAnim
import app.ui.links.awaitStep
import app.ui.links.findFragment
import app.ui.links.restoreSelection
import kotlinx.coroutines.delay

/**
 * Adds [VipOptionView] on start unless another fragment is already on top.
 * In that case only the selection is restored, once the config is loaded.
 */
suspend fun initRoute(navHost: FragmentHost, bundle: Bundle?) {
    // A non-null bundle always adds a VipOptionView, without checking which fragment is on top.
    awaitStep("1")
    val navigator = navHost.navigator
    val sessionManager = navHost.supportFragmentManager
    if (bundle != null) {
        Log.e("INIT1", "HomeFragment: ${navigator.hasFragment(HomeFragment::class.java)}")
        awaitStep("2")
        navigator.addFragment(VipOptionView(), TransitionAnim(2130771996, 2130771997, 2130772001, 2130771997))
        return
    }
    awaitStep("3")
    val cacheView = navigator.findFragment()
    // An empty stack and a VipOptionView already on top both lead to adding a new VipOptionView.
    if (cacheView == null || cacheView is VipOptionView) {
        delay(100)
        awaitStep("5")
        navigator.addFragment(VipOptionView(), TransitionAnim(2130771996, 2130771997, 2130772001, 2130771997))
        return
    }
    // Nothing to restore until the config has been loaded.
    if (AgoraConfigProvider.config == null) {
        return
    }
    // Reached only when another fragment is on top and the config is cached.
    awaitStep("4")
    restoreSelection(navHost)
}

/** The coroutine that runs [initRoute] when the activity starts. */
class InitRouteCoroutine(private val host: FragmentHost, private val bundle: Bundle?, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = initRoute(host, bundle)
}
