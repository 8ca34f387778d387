package pub.kit.core.client.info

import app.client.ClientInfo

/** The client identity the Application sets at start, read by the network layer. */
object ClientInfoHolder {
    @JvmField
    var instance: ClientInfo? = null

    // account
    val info: ClientInfo? get() = instance
}
