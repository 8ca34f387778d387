package app.core.util

import android.content.Context
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.ApiError

/** Shows the failure's message. */
fun ApiError.handleError() = CoroutineUtils.handleError(this)

/** The calling code guessed for this phone (CoroutineUtils.guessRegionCode); the account is not read. */
fun getCountryCode(context: Context, account: Any?): String = CoroutineUtils.guessRegionCode(context, account?.toString() ?: "")

/** After a login: profile and coins loaded, then onSuccess (CoroutineUtils.refreshUserInfoAndLoginSuccess). */
suspend fun completeLogin(context: Context, host: NavigationHost?, onError: (ApiError) -> Unit, onSuccess: () -> Unit) =
    CoroutineUtils.refreshUserInfoAndLoginSuccess(context, host, onError, onSuccess)
