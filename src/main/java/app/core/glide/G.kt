package app.core.glide

import android.content.Context
import android.view.View
import app.ui.links.CoroutineUtils

/** The app's Glide entry under its short name: request managers of a context or a view. */
object G {
    fun with(context: Context) = CoroutineUtils.with(context)
    fun with(view: View) = CoroutineUtils.glideWith(view)
}
