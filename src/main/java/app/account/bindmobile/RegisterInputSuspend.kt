/*
 * Reads the user id and password fields, checks them and logs in by id. It then keeps the loading
 * animation up for at least 500 ms and reverts the button with a RegisterResultCallback carrying
 * the Either result. Failed checks become Left ApiErrors built from string resources, so they
 * reach RegisterButtonSuspend the same way a failed login does.
 */
package app.account.bindmobile

import android.view.View
import app.R
import app.error.either.Either
import app.login.LoginManager
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pub.fury.lib.meta.ApiError
import kotlin.coroutines.CoroutineContext
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@OptIn(ExperimentalTime::class)
internal suspend fun RegisterFragment.RegisterInputSuspend(
    coroutineScope: CoroutineScope,
    launchContext: CoroutineContext,
    contextView: View,
    button: CircularProgressButton
) {
    val startMark = TimeSource.Monotonic.markNow()

    val userIdInput = findCachedView(R.id.editUserId) as TextInputEditText?
    val result = when (val userIdText = userIdInput?.text.toString().trim()) {
        "" -> Either.Left(ApiError(getString(R.string.lib_login_error_id_empty)))
        else -> {
            // The trimmed text must parse as a Long: " 42 " becomes 42, while "42a" gives the id
            // number error.
            when (val userId = userIdText.toLongOrNull()) {
                null -> Either.Left(ApiError(getString(R.string.sdk_id_number_error)))
                else -> {
                    val passwordInput = findCachedView(R.id.editPwd) as TextInputEditText?
                    val password = passwordInput?.text.toString().trim()

                    // Only an empty password is rejected here, and no other format check is made.
                    when (password) {
                        "" -> Either.Left(ApiError(getString(R.string.sdk_password_error)))
                        else -> {
                            // Throws if the fragment has no context at this point.
                            val requiredContext = context!!
                            // Creates the shared LoginManager only if no instance exists yet.
                            if (!LoginManager.Companion::instance.isInitialized) {
                                LoginManager.instance = LoginManager(requiredContext)
                            }
                            LoginManager.instance.loginById(userId, password)
                        }
                    }
                }
            }
        }
    }

    // keep the loading animation visible for at least 500 ms
    val elapsed = startMark.elapsedNow()
    if (elapsed.inMilliseconds < 500) {
        delay(500 - elapsed.inMilliseconds.toLong())
    }

    button.revertAnimation(RegisterResultCallback(coroutineScope, launchContext, button, contextView, this, result))
}
