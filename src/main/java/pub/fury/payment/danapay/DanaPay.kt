/*
 * Runs a Dana checkout: requester fetches a payment page, the page is shown in a PayDialog, and
 * the code the dialog returns decides the Result. pay wraps handlePay and reports successes
 * through resultCallback. The authorizer and navigateCallback get navigatorActivity and its
 * navigator, not the navigator passed to pay.
 */
package pub.fury.payment.danapay

import android.os.Bundle
import app.lib.meta.toResult as toFailure
import app.billing.model.PayUrl as PaymentPage
import app.ui.dialog.PayDialog
import app.ui.links.CoroutineUtils
import app.error.either.PaymentCancelled
import app.error.either.RequestException
import app.navigation.FragmentHost
import app.navigation.NavigationHost
import pub.fury.base.ui.dialog.js.JsPayResult
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import app.billing.Action

class DanaPay(
    private val navigatorActivity: FragmentHost,
    private val authorizer: suspend (navigator: NavigationHost, token: String, merchantId: String) -> Boolean?,
    private val navigateCallback: (suspend (navigator: FragmentHost) -> Unit)?,
    private val resultCallback: ((merchantId: String, sid: String, orderSn: String) -> Unit)?,
    private val requester: suspend (
        merchantId: String, amount: String
    ) -> Result<PaymentPage>,
) : Action {
    override suspend fun pay(
        clientId: String, sid: String,
        orderSn: String, merchantId: String,
        token: String, amount: String,
        navigator: NavigationHost?
    ): Result<Any?> {
        val payResult = handlePay(token, merchantId, navigator, amount)
            ?: return PaymentCancelled().toFailure()
        // Only a success reaches resultCallback; failures and cancellations go back to the caller
        // unreported.
        if (payResult is Result.Success) {
            resultCallback?.invoke(merchantId, sid, orderSn)
        }
        return payResult
    }

    suspend fun handlePay(
        token: String,
        merchantId: String,
        navigator: NavigationHost?,
        amount: String
    ): Result<Any?>? {
        // toPair lets a failed request return its ApiError at once; on success error is null and
        // checkout holds the page.
        val (error, checkout) = requester(merchantId, amount).toPair()
        if (error != null) {
            return error.toFailure()
        }
        val url = checkout?.url
        // A missing page or a null or empty url counts as a failed checkout rather than a
        // cancellation.
        if (url.isNullOrEmpty()) {
            return ApiError("Dana pay checkout failed").toFailure()
        }
        // The dialog needs a navigator to be shown, so without one the payment counts as
        // cancelled.
        if (navigator == null) {
            return PaymentCancelled().toFailure()
        }
        val fragment = PayDialog()
        // Keeps any existing arguments bundle and adds the page url under the key url, with a null
        // title.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putString("url", url)
            putString("title", null)
        }
        // Suspends until the dialog yields a JsPayResult; a null result counts as cancelled.
        val payResult = CoroutineUtils.showDialog<JsPayResult>(navigator,
            fragment
        ) ?: return PaymentCancelled().toFailure()
        // Code 1 succeeds only if authorizer returns true, and false or null both become a
        // cancellation. Code 2 fails, 3 runs navigateCallback and then cancels, 0 cancels, and any
        // other code, such as 7, becomes a RequestException naming it.
        when (payResult.code) {
            1 -> {
                return if (authorizer(navigatorActivity.navigator, token, merchantId) == true) {
                    Result.Success(null)
                } else PaymentCancelled().toFailure()
            }
            2 -> return ApiError("Payment failed").toFailure()
            3 -> {
                navigateCallback?.invoke(navigatorActivity)
                return PaymentCancelled().toFailure()
            }
            0 -> return PaymentCancelled().toFailure()
            else -> return RequestException(
                RuntimeException("unknown js pay result code: ${payResult.code}")
            ).toFailure()
        }
    }
}
