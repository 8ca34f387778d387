/*
 * Runs a VIP purchase. It exits early when the user is already VIP or there is no host. Otherwise
 * it passes the style, reason and female flag to the VIP dialog, waits for the picked product and
 * runs payChargeVip on the main context.
 */
package app.payment

import android.content.Context
import android.os.Bundle
import android.util.Log
import pub.fury.lib.meta.ApiError
import app.error.either.Either
import app.error.either.Left
import app.error.either.Right
import app.features.user.UserCoins
import app.login.LoginManager
import app.navigation.NavigationHost
import app.payment.vip.ChargeVipDialog

// Returns the stored VIP flag at once if the user already is VIP,
// otherwise shows the VIP dialog and pays for the picked product
suspend inline fun chargeVip(
    context: Context,
    navigationHost: NavigationHost? = null,
    paymentSource: CallKind,
    reason: PaymentSource = paymentSource.toPaymentSource(),
    female: Boolean = false,
    noinline onDismissListener: () -> Unit = {}
): Either<ApiError, Boolean>? {
    val isAlreadyVip = LoginManager.getInstance(context).isVip
    // The check reads isVip, but the value returned comes from props, so null props gives
    // Right(false).
    if (isAlreadyVip) {
        //user is vip
        return Right(LoginManager.getInstance(context).props?.isVip == true)
    }
    // A missing host is a Left error here, unlike the coin flow, which reports a cancel.
    if (navigationHost == null)
        return Left(ApiError("navigator == null"))
    val dialog = ChargeVipDialog()
    dialog.arguments = (dialog.arguments ?: Bundle()).also {
        it.putString("style", paymentSource.name)
        it.putString("reason", reason.name)
        it.putBoolean("female", female)
    }
    // A dismissal returns null instead of a Left, so callers must treat null as a cancel.
    val result = showDialogWithThrowable<ChargeVipResult>(navigationHost, dialog)
        ?: return Log.i("PaymentManager", "User canceled").let { null }

    val chargeResult =
        withMainContext {
            payChargeVip(context, navigationHost, result, reason, onDismissListener)

        }
    // A null outcome stays null, and a null UserCoins gives Right(false).
    return chargeResult?.fold(
        { Left(it) },
        { coins: UserCoins? -> Right(coins?.isVip == true) }
    )
}
