package app.core

import app.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once a session is stored: loads the own profile and coins, which LoginManager hands on to
 * the home screen's callbacks.
 */
class ImLoginCoroutine(completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginManager.instance?.getLoginInfo()
    }
}
