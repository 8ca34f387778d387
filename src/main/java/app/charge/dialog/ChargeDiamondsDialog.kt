/*
 * Dialog variant of ChargeDialog that reads a minute count from its arguments, vibrates once when
 * its view is created, and turns the price label into a countdown. The description and the
 * countdown both use minutes + 1, so the number shown in the text matches the length of the timer.
 */
package app.charge.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.haptics.VibrationHelper
import ink.fury.idateon.R
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit as TimeUnit
import kotlin.time.toDuration

class ChargeDiamondsDialog : ChargeDialog() {
    /**
     * Read lazily so the arguments are only touched once the fragment has them; Bundle.getInt
     * returns 0 for a missing key, which gives a one-minute countdown.
     */
    private val minutes by lazy {
        requireArguments().getInt("minutes")
    }
    private val coinsHelper by lazy {
        VibrationHelper(context!!)
    }

    override fun setDescriptionText(view: TextView) {
        view.text = getString(R.string.stay_on_this_page_to_get_coins_in_x_minutes, minutes + 1)
        view.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        coinsHelper.vibrate()
    }

    override fun setPriceText(view: TextView) {

        view.textSize = 14f
        // Counts down (minutes + 1) minutes, refreshing the label once a second
        runOnUI {
            (0 until (minutes + 1) * 60).forEach {
                // Seconds remaining on this tick: with minutes = 2 the loop runs 180 times, going
                // from 180 s ("03:00") down to 1 s ("00:01").
                val d = (((minutes + 1) * 60) - it).toDuration(TimeUnit.SECONDS)
                val m = d.toDouble(TimeUnit.MINUTES).toInt()
                // Remainder within the current minute, e.g. 125 s gives m = 2, s = 5, shown as
                // "02:05".
                val s = (d.toDouble(TimeUnit.SECONDS) % 60).toInt()

                val nanos = (d.toDouble(TimeUnit.NANOSECONDS) % 1_000_000_000).toInt()

                val text = m.twoDigits() + ":" + s.twoDigits()
                view.text = "Time left: $text"
                delay(1000)
            }

        }
    }

    companion object
}

/** The number with at least two digits (7 -> "07"). */
private fun Int.twoDigits() = toString().padStart(2, '0')
