package app.core

import app.config.AgoraConfigProvider
import app.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once a session is stored, at every sign-in and at a start with a stored session: loads the
 * own profile and coins, which LoginManager hands on to the home screen's callbacks, and the app
 * config, which the backend serves only for a session.
 */
class ImLoginCoroutine(completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginManager.instance?.getLoginInfo()
        AgoraConfigProvider.load()
    }
}
