/*
 * Disables the bind screen's sms button, shows the seconds left on it once per second, then
 * re-enables it and restores its label.
 */
package app.account.bindmobile

import android.widget.TextView
import core.ext.isAlive
import ink.fury.idateon.R
import kotlinx.coroutines.delay

/**
 * @param limit 秒
 */
suspend fun countDown(owner: BindMobileFragment, limit: Int) {
    owner.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = false
    for (i in 0 until limit) {
        if (!owner.isAlive()) {
            return
        }
        // With limit 3 the label reads 3s, then 2s, then 1s.
        owner.view?.findViewById<TextView>(R.id.buttonSms)?.text = "${limit - i}s"
        delay(1000L)
    }
    owner.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = true
    owner.view?.findViewById<TextView>(R.id.buttonSms)?.setText(R.string.get_verification_code)
}

/** [countDown] on the bind screen's sms button, as a job to launch. */
class CountDownJob(private val owner: BindMobileFragment, private val limit: Int) {
    suspend operator fun invoke() = countDown(owner, limit)
}
