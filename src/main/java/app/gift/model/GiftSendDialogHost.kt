package app.gift.model

import app.navigation.NavigationHost
import app.gift.GiftSpec

/** A tap on the showcase above the gift panel closes the dialog without a result. */
fun NavigationHost.onShowcaseClick() {
    popTopFragment(null)
}

/** A sent gift closes the dialog with the gift as its result. */
fun NavigationHost.onGiftSent(gift: GiftSpec) {
    popTopFragment(gift)
}
