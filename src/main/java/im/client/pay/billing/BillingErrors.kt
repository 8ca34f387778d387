package im.client.pay.billing

/** Process-wide billing hooks: the failure handler and the purchase completion, set by MainActivity. */
object BillingErrors {
    @JvmField
    var handler: ((com.android.billingclient.api.BillingResult) -> Unit)? = null

    @JvmField
    var callback: Any? = null
}
