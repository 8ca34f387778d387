/*
 * Runs an Mpurse UPI payment as a chain of suspend steps. A checkout request returns an account, a
 * purse order screen shows it and waits for a yes or no, and an order query dialog then confirms
 * the status. Any failed or declined step ends the chain with an error or a cancellation.
 */
package app.payment.mpurse

import android.os.Bundle
import app.core.util.dismissNavigator
import app.lib.meta.toResult
import app.ui.links.CoroutineUtils
import app.error.either.PaymentCancelled
import app.features.payment.PaymentApi
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import app.navigation.FragmentHost
import app.navigation.NavigationHost
import app.payment.PurseOrderFragment
import app.payment.QueryOrderDialog
import app.billing.Action

class MpursePaymentSdk(
    private val navigatorActivity: FragmentHost
) : Action {

    override suspend fun pay(
        activityId: String,
        s: String,
        paymentType: String,
        chargeType: String,
        appPkg: String,
        appScheme: String,
        nav: NavigationHost?
    ): Result<Any?> {
        // chargeType is passed on as the order id, used both for checkout and for the two dialogs.
        // The host is dismissed only on success.
        val nativeResult = handleDokPayNative(chargeType, nav)
        if (nativeResult != null) {
            if (nativeResult is Result.Success)
                navigatorActivity.dismissNavigator()
            return nativeResult
        }

        return PaymentCancelled().toResult()
    }

    /**
     * Checks out an Mpurse UPI account, shows the purse order screen,
     * then queries the order status.
     *
     * @return a success result if the order was confirmed, an error result otherwise.
     */
    private suspend fun handleDokPayNative(
        orderId: String,
        navigator: NavigationHost?
    ): Result<Any?>? {
        val purseResult = CoroutineUtils.apiRequest { appKey: String ->
            PaymentApi.getApi().mpurseUpiCheckout(
                sid = appKey,
                orderSn = orderId
            )
        }
        val (error, checkoutResponse) = purseResult.toPair()
        if (error != null) {
            return error.toResult()
        }

        val purseAccount = checkoutResponse?.account

        // A null response and a null or empty account both end as an ApiError.
        if (purseAccount.isNullOrEmpty()) {
            return ApiError("Mpurse UPI checkout failed").toResult()
        }

        // Without a host no screen can be shown, so the payment counts as cancelled even though
        // checkout has already run.
        if (navigator == null) {
            return PaymentCancelled().toResult()
        }

        val purseOrderFragment = PurseOrderFragment()
        // Any existing arguments bundle is kept, and the account and order id are added under
        // these keys.
        purseOrderFragment.arguments = (purseOrderFragment.arguments ?: Bundle()).apply {
            putString("purse_account", purseAccount)
            putString("purse_order_id", orderId)
        }

        // A null answer counts as cancellation, while false below becomes a bare ApiError.
        val waitResult = CoroutineUtils.showDialog<Boolean>(navigator, purseOrderFragment)
            ?: return PaymentCancelled().toResult()

        if (!waitResult) {
            return ApiError().toResult()
        }

        val queryDialog = QueryOrderDialog.newInstance(orderId)
        val dialogResult = CoroutineUtils.showDialog<Boolean>(navigator, queryDialog)
        // Only an explicit true from the query dialog is success; false and null both map to
        // PaymentCancelled.
        return if (dialogResult == true) {
            Result.Success(null)
        } else {
            PaymentCancelled().toResult()
        }
    }
}
