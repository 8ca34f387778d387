/*
 * Runs a countdown on the owner's buttonSms view. It disables the view, shows the remaining
 * seconds once per second, then re-enables it and restores the get-SMS label.
 */
package app.login

import android.widget.TextView
import app.core.R
import app.core.ViewIds
import app.ui.links.delay
import app.ui.links.isActive

class CountDownTask(
    private val owner: MobileLoginFragment,
    private val seconds: Int,
) {
    suspend operator fun invoke() {
        // The double-bang throws if the fragment has no view or the view lacks buttonSms.
        val txtSms = owner.view?.findViewById<TextView>(ViewIds.buttonSms)!!
        txtSms.isEnabled = false
        var count = 0
        while (count < seconds) {
            // Returning here skips the re-enable steps below, so the view stays disabled.
            if (!owner.isActive) {
                return
            }
            // With seconds = 3 this shows 3s, 2s and 1s; 0s never appears.
            owner.view?.findViewById<TextView>(ViewIds.buttonSms)?.text =
                "${seconds - count}s"
            delay(1000)
            count++
        }

        owner.view?.findViewById<TextView>(ViewIds.buttonSms)?.isEnabled = true
        owner.view?.findViewById<TextView>(ViewIds.buttonSms)?.setText(R.string.label_button_get_sms)
    }
}
