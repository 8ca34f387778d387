/*
 * Starts the nearby page's work, but only while the page is visible. It launches a square job on
 * the fragment that starts the RandomRecContainer and feeds it data from the radar view model. It
 * then decides whether to begin a nearby dialog job. The fragment's mapJob and radarJob fields are
 * checked before starting, so a repeated call does not launch a second job while one is active.
 */
package app.discover.nearby

import android.util.Log
import app.core.ViewIds
import app.login.LoginManager
import ink.fury.idateon.features.discover.nearby.RandomRecContainer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NearbyStartCoroutine(private val fragment: NearbyFragment) {
    internal suspend fun start() {
        if (!fragment.isPageVisible()) {
            Log.v("NEARBY", "page not visible, abort flow")
            return
        }
        // A running square job means the flow is already in progress
        if (fragment.mapJob?.isActive == true) {
            return
        }
        if (fragment.mapJob == null || fragment.mapJob?.isCompleted == true || fragment.mapJob?.isCancelled == true) {
            fragment.mapJob = fragment.launch {
                delay(200)
                val container = fragment.view?.findViewById<RandomRecContainer>(ViewIds.square)
                // The container calls this provider with an argument; returning null gives it
                // empty data when the page has been hidden during the delay.
                container?.start {
                    if (!fragment.isPageVisible()) {
                        Log.v("NEARBY", "page not visible, produce empty data")
                        return@start null
                    }
                    return@start fragment.radarViewModel.getData(it)
                }
            }
        }
        // Without a context the dialog decision is skipped, although the square job may already
        // have been launched above.
        val ctx = fragment.context ?: return
        val loginManager = LoginManager.instance ?: run {
            LoginManager(ctx).also {
                LoginManager.instance = it
            }
        }
        val isVip = loginManager.getLoginAccount()
            ?.isVip == true
        val inProximityCount = loginManager.props?.nearby_user_inproximity_interaction_count ?: 0
        // Non-VIP accounts always get the dialog; a VIP with a count of 3 gets none, while a VIP
        // with 0 (or missing props, read as 0) does.
        val beginNearbyDialog = !isVip || inProximityCount <= 0
        val radarJob = fragment.radarJob
        if (beginNearbyDialog && (radarJob == null || !radarJob.isActive)) {
            fragment.radarJob = fragment.startDialogJob(NearbyDialogJob(fragment))
        }
    }

    // discover
    constructor(fragment: NearbyFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)
}
