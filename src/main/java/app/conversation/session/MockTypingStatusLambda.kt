/*
 * Suspending callback that waits a random 800–2999 ms, then posts true to the peer-typing value
 * only when the mock flag is on and nobody is logged in. It creates the login manager singleton
 * from the context if none exists yet.
 */
package app.conversation.session

import android.content.Context
import app.login.LoginManager
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * After a random pause, shows the peer as typing unless the login manager reports otherwise.
 */
class MockTypingStatusLambda(val fragment: SessionFragment) : suspend (Context) -> Unit {

    override suspend fun invoke(context: Context) {
        delay(Random.nextLong(800L, 3000L))
        // A null flag counts as disabled.
        if (SessionFragment.getConversationViewModel(fragment).mockTypingEnabled.value == true) {
            if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(context)
            }
            val loginManager = LoginManager.instance!!
            if (!loginManager.isLoggedIn()) {
                fragment.sessionViewModel.peerTyping.postValue(true)
            }
        }
    }
}
