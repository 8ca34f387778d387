package app.billing.error

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Listener of the Play billing client made at login. Keeps the last failed billing answer until
 * another user signs in (lastUid is the uid last seen).
 */
object BillingErrorHandler : PurchasesUpdatedListener, BillingClientStateListener {
    @JvmField
    val instance = this

    @JvmField
    var lastUid: Long? = null

    var client: BillingClient? = null

    val error = MutableLiveData<BillingResult?>()

    fun startConnection() = client?.startConnection(this)

    fun clearError() = error.postValue(null)

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) error.postValue(result)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) error.postValue(result)
    }

    override fun onBillingServiceDisconnected() {
    }
}
