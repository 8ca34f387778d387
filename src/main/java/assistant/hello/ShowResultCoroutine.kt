package assistant.hello

import android.content.Context
import app.home.coroutines.HomeFragment
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment

class ShowResultCoroutine(private val fragment: HelloMessageEditFragment) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") context: Context) {
        fragment
            .context!!
            .apply {
                val host = fragment
                    .findActivityHost()
                // context!! throws if the fragment is detached. A new HomeFragment goes onto the
                // fragment's host.
                host?.addFragment(
                            HomeFragment(), null
                        )
            }
    }
}
