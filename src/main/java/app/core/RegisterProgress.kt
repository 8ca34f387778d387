package app.core

import android.content.Context
import app.account.bindmobile.RegisterFragment
import app.navigation.NavigationHost
import app.ui.dialog.LoadingDialog
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.ApiError

/**
 * After a register or login on the register screen: the account's profile and coins load behind the
 * loading dialog, then the screen goes on (onSuccess on the register screen in front), or the failure
 * goes to onError.
 */
suspend fun Context.runWithProgress(host: NavigationHost?, onError: suspend (ApiError) -> Unit, onSuccess: suspend RegisterFragment.() -> Unit) {
    host?.let { LoadingDialog.show(it) }
    var failure: ApiError? = null
    CoroutineUtils.refreshUserInfoAndLoginSuccess(this, host, { failure = it }, null)
    host?.let { LoadingDialog.hide(it) }
    failure?.let { return onError(it) }
    host?.findFragment(RegisterFragment::class.java)?.onSuccess()
}
