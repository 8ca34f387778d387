/*
 * Serves as an actor body: for each element received on the channel it opens a FancyGiftDialog
 * carrying the gift id, waits, and then makes the view clickable again if allowed; the loop ends
 * only when the channel is closed.
 */
package app.user.profile

import android.os.Bundle
import android.view.View
import app.features.user.GiftItem
import app.navigation.BaseFragment
import app.ui.links.delay
import app.ui.links.showDialogFragment
import ink.fury.idateon.features.payment.gifts.SendGiftRecord
import kotlinx.coroutines.channels.ActorScope

class GiftSendCoroutine(
    private val view: View,
    private val clickable: Boolean,
    private val giftRequest: GiftItem,
    private val host: BaseFragment
) {
    // Opens the gift dialog for every received click, then re-enables the view after a short pause
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (event in scope.channel) {
            val record = event as SendGiftRecord
            val manager = host.hostActivity()
            manager?.let {
                it.showDialogFragment(
                    FancyGiftDialog().apply {
                        // Reuses an existing arguments bundle so that any keys it already has are
                        // kept.
                        val bundle = arguments ?: Bundle()
                        bundle.putString("giftId", giftRequest.id)
                        arguments = bundle
                    }
                )
            }
            delay(500)
            // When clickable is false the view's clickability is left unchanged after the pause.
            if (clickable) {
                view.isClickable = true
            }
        }
    }
}
