package app.client.module.common.util

import android.view.View
import pub.fury.lib.meta.ApiError

// The forms the album editor calls in.

/** Glide's request manager for the view. */
fun image(view: View) = core.ext.glideOf(view)

/** Tells the user what failed. */
fun ApiError.showError() = app.ui.links.CoroutineUtils.showError(this)
