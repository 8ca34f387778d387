package app.widget

import app.ui.links.CoroutineUtils

/** Shows the text resource; a non-zero duration shows it long. */
fun showToast(textRes: Int, duration: Int) = CoroutineUtils.showToast(textRes, duration != 0)
