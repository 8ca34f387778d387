/*
 * Updates the quick-register button after its animation reverts. With a null or empty id it only
 * restores the middle background. Otherwise it marks registration done and runs a progress step
 * that navigates to main at least 300 ms after startTime.
 */
package app.account.bindmobile

import app.R
import app.core.runWithProgress
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

internal suspend fun QuickRegisterSuspend(
    button: CircularProgressButton,
    fragment: RegisterFragment,
    userId: String?
) {
    when {
        userId.isNullOrEmpty() -> {
            button.setBackgroundResource(R.drawable.shape_btn_bg_middle)
        }
        else -> {
            button.setText(R.string.sdk_register_done)
            button.setBackgroundResource(R.drawable.shape_btn_bg_default)
            val startTime = System.currentTimeMillis()
            button.context.runWithProgress(
                fragment.navigationHost(),
                { QuickRegisterSuccessSuspend(button, it) },
                { MinimumDelaySuspend(startTime) }
            )
        }
    }
}
