/*
 * Runs a web checkout as an Action: it fetches a payment URL through orderQuery, shows that URL in
 * a PayDialog on the given navigation host, and maps the dialog's result code to a Result. A
 * reported success is confirmed with paymentChecker before Result.Success is returned, and every
 * other path ends in a failure. A blank payType or checkoutUrl is rejected before any request is
 * made.
 */
package app.billing.model

import android.util.Log
import app.billing.Action
import app.error.either.PaymentCancelled
import app.error.either.RequestException
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import app.lib.meta.failure
import app.navigation.NavigationHost
import app.ui.dialog.PayDialog
import app.ui.links.CoroutineUtils
import pub.fury.base.ui.dialog.js.JsPayResult

class WebPaySdk(private val orderQuery: suspend (orderId: String, checkoutUrl: String) -> Result<PayUrl>,
                private val paymentChecker: suspend (orderId: String) -> Boolean?,
                private val onPending: (suspend () -> Unit)?, private val onFailure: ((WebOrderInfo) -> Unit)?) : Action {
  override suspend fun pay(payType: String, sn: String, amount: String, orderId: String, sessionId: String, checkoutUrl: String,
      host: NavigationHost?): Result<Any?> {
    if (payType.isBlank() || checkoutUrl.isBlank()) {
      Log.e("WEB_PAY", "payType -> $payType or checkoutUrl -> $checkoutUrl can not be empty string")
      return failure(ApiError("order checkout failed"))
    }
    val result = handlePayProgress(sessionId, orderId, checkoutUrl, host)
    if (result is Result.Success) {
      onFailure?.invoke(WebOrderInfo(sn, amount, orderId))
    }
    return result ?: failure(PaymentCancelled())
  }

  suspend fun handlePayProgress(sessionId: String, orderId: String, checkoutUrl: String, host: NavigationHost?): Result<Any?>? {
    //获取h5的支付链接
    val result = orderQuery(orderId, checkoutUrl).toPair()
    val error = result.first
    val perUrl = result.second
    if (error == null) {
      val url = perUrl?.url
      if (!url.isNullOrEmpty()) {
        if (host != null) {
          val dialogResult = CoroutineUtils.showDialog<JsPayResult>(host, PayDialog.create(url))
          if (dialogResult == null) return failure(PaymentCancelled())
          // Example: code 1 with paymentChecker returning null or false still ends as
          // PaymentCancelled; only true yields Result.Success(null).
          when (dialogResult.code) {
            1    -> {
              val res = paymentChecker(orderId)// 查询的结果是成功
              return if (res == true) Result.Success(null) else failure(PaymentCancelled())
            }
            2    -> return failure(ApiError("Payment failed"))
            0    -> return failure(PaymentCancelled())
            // Code 3 calls onPending and then leaves the when, so it falls through to the
            // PaymentCancelled return at the end.
            3    -> onPending?.invoke()
            else -> return failure(
                RequestException(RuntimeException("unknown js pay result code: ${dialogResult.code}")))
          }
        } else {
          return failure(PaymentCancelled())
        }
      } else return failure(ApiError("order checkout failed"))
    } else return error.run { failure(this) }
    return failure(PaymentCancelled())
  }
}
