package im.client.pay

/** Pay actions by pay type ("googlepay", "h5", "h5_weak", "mpurse"), put by MainActivity: the factories the purchase reads. */
object ActionRegistry {
    @JvmField
    val registry = lazyOf(app.billing.ActionProvider.factories)
}
