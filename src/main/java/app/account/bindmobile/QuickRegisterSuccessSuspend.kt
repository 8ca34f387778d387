/*
 * Error handler for the quick-register progress step: shows the ApiError and restores the button's
 * proceed text and middle background.
 */
package app.account.bindmobile

import app.R
import app.core.showError
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import pub.fury.lib.meta.ApiError

internal suspend fun QuickRegisterSuccessSuspend(button: CircularProgressButton, it: ApiError) {
    it.showError()
    button.setText(R.string.proceed)
    button.setBackgroundResource(R.drawable.shape_btn_bg_middle)
}
