/*
 * Performs a Google Play payment as an Action: on the top activity it queries the purchase for the
 * order number and token, verifies it, and maps the outcome to a Result. A null verification
 * becomes PaymentCancelled and a failure passes through. A success is returned as Result.Success
 * even when the order is unpaid.
 */
package app.billing.error

import app.billing.Action
import app.error.either.PaymentCancelled
import pub.fury.lib.meta.Result
import app.lib.meta.failure
import app.navigation.NavigationHost
import com.blankj.utilcode.util.ActivityUtils

class GooglePlayBilling(private val onPayFailure: (payload: String, billingInfo: String, signedData: String) -> Unit) : Action {
  override suspend fun pay(
      payType: String,
      orderNo: String,
      orderSn: String,
      token: String,
      sessionId: String,
      checkoutUrl: String,
      host: NavigationHost?,
  ): Result<Any?> {
    return ActivityUtils.getTopActivity().run {
      val result = GooglePlayClient.queryGooglePayResult(this, orderNo, token)
      val state = verifyPayment(token, result)
      when (state) {
        null    -> failure(PaymentCancelled())
        is Result.Failure -> state
        is Result.Success -> {
          val googlePayResult = state.value
          val requestState: Any
          // 如果请求成功，判断返回的状态
          if (googlePayResult.success) {
            val payResult = googlePayResult.paid
            // paid is nullable, so only an explicit false calls onPayFailure; both null and true
            // just return the query result.
            if (payResult == false) {
              onPayFailure(token, orderNo, orderSn)
              requestState = googlePayResult
            } else requestState = googlePayResult
          } else requestState = PayState(6, "Query order failed")
          Result.Success(requestState)
        }
      }
    }
  }
}
