/*
 * Finishes a Google Play purchase before the backend verifies it. Purchases that cannot be
 * completed are rejected first. Then a subscription is acknowledged or a product is consumed
 * through BillingErrorHandler's client. The answer comes back as Either: a Left error, or a Right
 * GPBPayResult with the order id and purchase token.
 */
package app.billing.error

import app.error.either.Either
import app.error.either.Left
import app.error.either.Right
import app.navigation.FragmentHost
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.lib.meta.ApiError
import kotlin.coroutines.resume

/** Completes a Google Play purchase (acknowledges a subscription, consumes a product). */
object BillingRepository {
  suspend fun completePurchase(host: FragmentHost?, orderId: String, purchase: Purchase, autoRenew: Boolean): Either<ApiError, GPBPayResult> {
    // A pending purchase is not paid yet, so nothing is acknowledged or consumed.
    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) return Left(PendingPurchaseException(orderId, purchase))
    if (autoRenew && purchase.isAcknowledged) {
      // An acknowledged subscription was already completed. isAutoRenewing tells a running
      // subscription apart from a cancelled one.
      return Left(if (purchase.isAutoRenewing) AlreadySubscribedException(orderId, purchase) else CancelledSubscriptionException(orderId, purchase))
    }
    val client = BillingErrorHandler.client
    // A missing client gets a made-up SERVICE_DISCONNECTED result, so it fails through the same
    // path as a real one.
    val result = if (client == null) BillingResult.newBuilder().setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).build()
    else suspendCancellableCoroutine<BillingResult> { cont ->
      if (autoRenew) client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { cont.resume(it) }
      else client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { r, _ -> cont.resume(r) }
    }
    // Any non-OK answer becomes a CodedPaymentException carrying that code.
    if (result.responseCode != BillingResponseCode.OK) return Left(BillingErrorHandler.failure(result))
    return Right(GPBPayResult(orderId, purchase.purchaseToken, purchase))
  }
}
