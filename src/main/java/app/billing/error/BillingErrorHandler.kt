/*
 * Receives the Google Play billing client's setup and purchase callbacks. Any failure is kept in
 * error as a CodedPaymentException, with a message chosen by its response code, until clearError
 * is called. A purchase flow that GooglePlayClient opens registers onPurchase, and the next
 * purchase update is handed to it once. Updates that no flow is waiting for are passed to
 * BillingErrors.callback instead.
 */
package app.billing.error

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import im.client.pay.billing.BillingErrors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Listens to the Google Play billing client and keeps its last failure, told by the response
 * code, until another user becomes active.
 */
object BillingErrorHandler : PurchasesUpdatedListener, BillingClientStateListener {
  @JvmField val instance = this
  @JvmField var lastUid: Long? = null
  var client: BillingClient? = null
  var error: CodedPaymentException? = null
  /** Gets the answer of the purchase flow that is open, once. */
  var onPurchase: ((BillingResult, List<Purchase>?) -> Unit)? = null

  /**
   * Does nothing while no client has been set.
   */
  fun startConnection() {
    client?.startConnection(this)
  }

  fun clearError() {
    error = null
  }

  /**
   * Pairs the result's response code with its user-facing text from message.
   */
  fun failure(result: BillingResult) = CodedPaymentException(result.responseCode, message(result.responseCode))

  /**
   * The three service codes share one text. A code not listed here shows up as "Payment failed ("
   * plus the number.
   */
  fun message(code: Int) = when (code) {
    BillingResponseCode.USER_CANCELED -> "Payment cancelled"
    BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.SERVICE_DISCONNECTED,
    BillingResponseCode.SERVICE_TIMEOUT -> "Google Play service is unavailable, please try again later"
    BillingResponseCode.BILLING_UNAVAILABLE -> "Google Play billing is not available on this device"
    BillingResponseCode.ITEM_UNAVAILABLE -> "This product is not available"
    BillingResponseCode.ITEM_ALREADY_OWNED -> "You already own this product"
    BillingResponseCode.ITEM_NOT_OWNED -> "You do not own this product"
    BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Google Play does not support this payment"
    BillingResponseCode.DEVELOPER_ERROR -> "Payment request error"
    else -> "Payment failed ($code)"
  }

  override fun onBillingSetupFinished(result: BillingResult) {
    // A successful setup leaves any earlier error in place.
    if (result.responseCode != BillingResponseCode.OK) error = failure(result)
  }

  override fun onBillingServiceDisconnected() {
    Log.d("GP-BILLING", "billing service disconnected")
  }

  override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    // Only a non-OK result is stored and reported to BillingErrors.handler. A waiting flow still
    // gets the result below, so its caller resumes either way.
    if (result.responseCode != BillingResponseCode.OK) error = failure(result).also { BillingErrors.handler?.invoke(result) }
    val flow = onPurchase
    // Cleared before the call, so a second update cannot resume the same continuation twice.
    onPurchase = null
    // A purchase no open flow waits for (a pending one paid later) is completed for its order by
    // the callback MainActivity sets.
    if (flow != null) flow(result, purchases)
    else purchases?.forEach { purchase ->
      val complete = BillingErrors.callback ?: return@forEach
      GlobalScope.launch(Dispatchers.Main) { complete(purchase, purchase.accountIdentifiers?.obfuscatedAccountId ?: "", false) }
    }
  }
}
