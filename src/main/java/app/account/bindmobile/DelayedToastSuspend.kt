/*
 * Waits one second, then shows a short toast from a string resource on the given context.
 */
package app.account.bindmobile

import android.content.Context
import app.R
import kotlinx.coroutines.delay

internal suspend fun Context.DelayedToastSuspend() {
    delay(1000)
    com.blankj.utilcode.util.ToastUtils.showShort(R.string.sdk_someone_selected_phone_account_login)
}
