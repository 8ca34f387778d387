/*
 * Applies a login result after the button animation reverts. A null result does nothing, and a
 * Left shows its error. A Right marks registration done and runs a progress step whose error
 * handler is RegisterSuccessSuspend and whose work waits 300 ms, then navigates to main.
 */
package app.account.bindmobile

import android.view.View
import app.R
import app.core.runWithProgress
import app.core.showError
import app.error.either.Either
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import pub.fury.lib.meta.ApiError

internal suspend fun RegisterButtonSuspend(
    button: CircularProgressButton,
    contextView: View,
    result: Either<ApiError, *>?,
    fragment: RegisterFragment
) {
    when {
        result == null -> return
        result.isLeft -> result.left.showError()
        result.isRight -> {
            button.text = contextView.context.getString(R.string.sdk_register_done)
            button.setBackgroundResource(R.drawable.shape_btn_bg_default)
            button.context.runWithProgress(
                fragment.navigationHost(),
                { RegisterSuccessSuspend(button, it) },
                { ButtonDelaySuspend() }
            )
        }
    }
}
