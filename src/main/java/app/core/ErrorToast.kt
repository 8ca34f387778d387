package app.core

import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.ApiError

/** Tells the user what failed. */
fun ApiError.showError() = CoroutineUtils.showToast(message)
