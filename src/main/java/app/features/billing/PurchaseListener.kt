package app.features.billing

import app.navigation.FragmentHost

/** Told when a purchase has been verified, to load what it bought. */
interface PurchaseListener {
    fun complete(host: FragmentHost)
}
