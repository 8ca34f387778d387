/*
 * Runs a coin purchase during a call. It refuses a second recharge dialog and fills the dialog's
 * arguments from the call kind and minutes. It then waits for the picked product, runs
 * payChargeCoins on the main context and turns its outcome into a left error or
 * Result.Success(true).
 */
package app.payment

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.error.either.PaymentCancelled
import app.navigation.NavigationHost
import app.charge.dialog.ChargeDiamondsDialog
import pub.fury.lib.meta.Result

// Shows the coin recharge dialog for a call and pays for the picked product;
// a cancelled dialog gives a left value
suspend inline fun chargeCoinsInCall(
    navigationHost: NavigationHost?,
    isVideoCall: Boolean,
    minutesToCall: Int,
    context: Context,
    noinline onDismissListener: () -> Unit
): Any {
    // If the recharge dialog is already the current fragment, the caller gets a cancel and no
    // second dialog is stacked on top.
    if (navigationHost?.currentFragment is ChargeDiamondsDialog) {
        return PaymentCancelled().toLeft()
    }
    // The enum name fills "style", while its mapped PaymentSource name fills "reason".
    val paymentSource = if (isVideoCall) CallKind.VIDEO_CALL else CallKind.CALL
    val result = if (navigationHost == null) null else {
        val dialog = ChargeDiamondsDialog()
        dialog.arguments = (dialog.arguments ?: Bundle()).also {
            it.putInt("minutes", minutesToCall)
            it.putInt("coins", 0)
            it.putString("style", paymentSource.name)
            it.putString("reason", paymentSource.toPaymentSource().name)
        }
        showDialogWithThrowable<ChargeCoinsResult>(navigationHost, dialog)
    }
    // A null result means there is no host or the dialog closed without a pick, and both count as
    // a user cancel.
    result ?: return Log.i("PaymentManager", "User canceled").let {
        PaymentCancelled().toLeft()
    }
    val chargeResult =
        withMainContext {
            payChargeCoins(
                context,
                navigationHost,
                result,
                paymentSource.toPaymentSource(),
                onDismissListener
            )
        }
    // A null payment outcome also becomes PaymentCancelled.
    return chargeResult?.fold({ it.toLeft() }, { Result.Success(true) })
        ?: PaymentCancelled().toLeft()
}
