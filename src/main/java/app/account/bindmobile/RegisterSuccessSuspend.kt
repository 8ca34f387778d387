/*
 * Error handler for the id-login progress step: shows the ApiError and restores the register text
 * and the shape_btn_bg background.
 */
package app.account.bindmobile

import app.R
import app.core.showError
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import pub.fury.lib.meta.ApiError

internal suspend fun RegisterSuccessSuspend(button: CircularProgressButton, it: ApiError) {
    it.showError()
    button.setText(R.string.sdk_register)
    button.setBackgroundResource(R.drawable.shape_btn_bg)
}
