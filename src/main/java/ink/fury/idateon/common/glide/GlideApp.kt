package ink.fury.idateon.common.glide

import android.view.View
import app.glide.AppRequestManager
import app.ui.links.CoroutineUtils

/** The app's Glide entry (the generated API's name): its request manager for a view. */
object GlideApp {
    @JvmStatic
    fun with(view: View): AppRequestManager = CoroutineUtils.glideWith(view)
}
