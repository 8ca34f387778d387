package app.util

import app.ui.links.CoroutineUtils

/** Shows a toast of the string; a duration of 1 shows it long. */
object ToastHelper {
    @JvmStatic
    fun show(textRes: Int, duration: Int) = CoroutineUtils.showToast(textRes, duration == 1)
}
