/*
 * Completes a Google Play purchase by asking BillingRepository to finish it, then either logs or
 * reports the failure and stops, or verifies the order and reacts to the outcome. On success it
 * shows an alert, reports payment analytics for orders not already processed, and finally tells
 * the purchase listener the flow is over. The same host is passed to the repository, the alert and
 * the listener.
 */
package app.home.coroutines

import android.util.Log
import app.billing.error.BillingRepository
import app.billing.error.CancelledSubscriptionException
import app.billing.error.PendingPurchaseException
import app.features.billing.PurchaseListener
import app.navigation.FragmentHost
import app.payment.PaymentAnalytics
import app.payment.PaymentManager
import app.ui.links.reportError
import app.ui.links.showAlert
import app.ui.links.verifyOrder
import com.android.billingclient.api.Purchase

/**
 * Handles order completion
 */
class GooglePlayBillingCoroutine(
  private val host: FragmentHost,
  private val purchaseListener: PurchaseListener
) {
  suspend operator fun invoke(purchase: Purchase, orderId: String, autoRenew: Boolean) {
    val result = BillingRepository.completePurchase(
      host = host,
      orderId = orderId,
      purchase = purchase,
      autoRenew = autoRenew
    )

    // A left result is a failure: a cancelled subscription is only logged, with the purchase state
    // from describe(), and any other error is reported; neither path verifies the order or
    // notifies the listener.
    if (result.isLeft) {
      val error = result.left
      val pending = error is PendingPurchaseException

      if (error is CancelledSubscriptionException) {
        Log.d("GP-BILLING", "${error.message} orderId:${error.orderId} ${error.status.describe()}")
      } else {
        error.reportError(true)
      }

      return
    }

    // Because of the ?. below, a null response skips the alert, the analytics and the listener
    // call.
    val response = verifyOrder(orderId, result)

    response?.handle(null) { outcome ->
      if (outcome.success) {
        showAlert("Purchase success", host = host)

        // Comparing with false means analytics are sent only when alreadyProcessed is exactly
        // false; true or null skip them.
        if (outcome.alreadyProcessed == false) {
          val sku = purchase.sku
          // sku is the first of the purchase's skus, or an empty string when it has none.
          val price = PaymentManager.getProductPrice(sku)
          PaymentAnalytics.reportPayment(orderId, sku, price.toString(), "google")
        }
      }

      // This runs whether or not the outcome succeeded, so the listener hears about every verified
      // order.
      purchaseListener.complete(host)
    }
  }

  // start
  /** As MainActivity makes it; the last argument is not used. */
  constructor(host: FragmentHost, purchaseListener: PurchaseListener, completion: kotlin.coroutines.Continuation<*>?) :
    this(host, purchaseListener)
}

/** The purchase's product (billing 4 lists them; a purchase here holds one). */
val Purchase.sku: String get() = skus.firstOrNull() ?: ""

/** The purchase's state, for the log. */
fun Purchase.describe() = "state=$purchaseState autoRenewing=$isAutoRenewing acknowledged=$isAcknowledged"
