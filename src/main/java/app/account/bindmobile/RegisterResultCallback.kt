/*
 * Callback handed to revertAnimation for the id-login button. Invoking it returns at once and
 * launches RegisterButtonSuspend in the stored scope and context with the saved result.
 */
package app.account.bindmobile

import android.view.View
import app.error.either.Either
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pub.fury.lib.meta.ApiError
import kotlin.coroutines.CoroutineContext

class RegisterResultCallback(
    val coroutineScope: CoroutineScope,
    val launchContext: CoroutineContext,
    val button: CircularProgressButton,
    val contextView: View,
    val fragment: RegisterFragment,
    val result: Either<ApiError, *>?
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(launchContext) {
            RegisterButtonSuspend(button, contextView, result, fragment)
        }
    }
}
