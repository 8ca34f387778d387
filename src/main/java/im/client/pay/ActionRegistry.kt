package im.client.pay

/** Pay actions by pay type ("googlepay", "h5", "h5_weak", "mpurse"), put by MainActivity. */
object ActionRegistry {
    @JvmField
    val registry = lazy { HashMap<String, Any>() }
}
