/*
 * Disables its target view on a click and sends the anchor view to a channel; the receiver
 * re-enables the view.
 */
package app.payment.vip

import android.view.View
import kotlinx.coroutines.channels.SendChannel

internal class ThrottledClickListener(
    private val payment: SendChannel<View>,
    private val anchor: View,
    private val target: View = anchor,
    private val disableAfterClick: Boolean = true
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (disableAfterClick) target.isClickable = false
        // offer does not suspend; on a conflated channel it replaces a click that has not been
        // handled yet.
        payment.offer(anchor)
    }
}
