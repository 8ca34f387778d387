package app.discover.nearby

import android.util.Log
import app.analytics.Analytics
import kotlinx.coroutines.delay

class NearbyDisplayReporter(private val fragment: NearbyFragment) {

    suspend fun report() {
        delay(1500)
        if(!(fragment.isDisplayable() && fragment.isVisibleToUser())){
            Log.d("NEARBY", "report nearby display event abort")
            return
        }
        Analytics.report("view_nearby", null)
    }

    // discover
    constructor(fragment: NearbyFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)
}
