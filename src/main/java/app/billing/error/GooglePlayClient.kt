/*
 * Buys one in-app product on Google Play through the billing client that BillingErrorHandler
 * holds. The steps run in order: look up the product's details, open the purchase flow, wait for
 * BillingErrorHandler to hand back the update, then consume the purchase. Each failure carries the
 * billing response code. verifyPayment then sends a successful purchase to the backend, and a user
 * cancellation makes it return null.
 */
package app.billing.error

import android.app.Activity
import app.features.payment.GooglePayResult
import app.lib.meta.failure
import app.network.NetworkConfig
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.lib.meta.Result
import kotlin.coroutines.resume

/** Buys a product on Google Play through the billing client BillingErrorHandler holds. */
object GooglePlayClient {
  /** Buys sku for the backend's order orderId and completes the purchase. */
  suspend fun queryGooglePayResult(activity: Activity, sku: String, orderId: String): Result<GPBPayResult> {
    val client = BillingErrorHandler.client
    // A client that is missing or not yet connected fails at once as SERVICE_DISCONNECTED.
    if (client == null || !client.isReady) {
      return failure(BillingErrorHandler.failure(BillingResult.newBuilder().setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).build()))
    }
    val (found, details) = suspendCancellableCoroutine<Pair<BillingResult, List<SkuDetails>?>> { cont ->
      client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(SkuType.INAPP).build()) { r, l -> cont.resume(r to l) }
    }
    // An empty or missing list fails with the lookup's own result, even if that result was OK.
    val product = details?.firstOrNull() ?: return failure(BillingErrorHandler.failure(found))
    // onPurchase is set before the flow launches, so the update that follows resumes this call. If
    // the launch fails, the handler is removed and the launch result is used instead.
    val (bought, purchases) = suspendCancellableCoroutine<Pair<BillingResult, List<Purchase>?>> { cont ->
      BillingErrorHandler.onPurchase = { r, l -> cont.resume(r to l) }
      val launched = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(product).setObfuscatedAccountId(orderId).build())
      if (launched.responseCode != BillingResponseCode.OK) {
        BillingErrorHandler.onPurchase = null
        cont.resume(launched to null)
      }
    }
    // A cancelled purchase has no matching purchase. It fails with code USER_CANCELED, which
    // verifyPayment then turns into null.
    val purchase = purchases?.firstOrNull { sku in it.skus } ?: return failure(BillingErrorHandler.failure(bought))
    // autoRenew is false, so the product is consumed.
    return BillingRepository.completePurchase(null, orderId, purchase, false).fold({ failure(it) }, { Result.Success(it) })
  }
}

/**
 * Has the backend verify the Google Play purchase of order orderSn. Null when the user cancelled
 * the purchase, so nothing is verified.
 */
internal suspend fun verifyPayment(orderSn: String, paid: Result<GPBPayResult>): Result<GooglePayResult>? = when (paid) {
  is Result.Failure -> if ((paid.error as? CodedPaymentException)?.code == BillingResponseCode.USER_CANCELED) null else failure(paid.error)
  is Result.Success -> QueryGooglePayResult(paid.value.purchase.signature, NetworkConfig.sidGetter() ?: "", orderSn)(paid.value.purchase.originalJson)
}
