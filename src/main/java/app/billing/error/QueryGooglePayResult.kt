/*
 * Wraps the payment API's Google Pay verification call as a callable object that holds the
 * session, order serial and token, and turns the response into a Result.
 */
package app.billing.error

import app.features.payment.PaymentApi
import app.lib.meta.toResult
import pub.fury.lib.meta.Result
import app.features.payment.GooglePayResult

/**
 * 根据订单sessionId 查询gp付款情况
 */
class QueryGooglePayResult(val token: String, private val sessionId: String, private val orderSn: String) {
  internal suspend operator fun invoke(orderNo: String): Result<GooglePayResult> {
    return PaymentApi.getApi().verifyGooglePay(sid = sessionId, orderSn = orderSn, signatureData = orderNo, signature = token).toResult()
  }
}
