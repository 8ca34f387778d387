package im.client.pay.billing

/**
 * Process-wide billing hooks, set by MainActivity: the failure handler and the completion of a
 * purchase no open purchase flow waits for. BillingErrorHandler calls them.
 */
object BillingErrors {
    @JvmField
    var handler: ((com.android.billingclient.api.BillingResult) -> Unit)? = null

    @JvmField
    var callback: app.home.coroutines.GooglePlayBillingCoroutine? = null
}
