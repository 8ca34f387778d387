package ext.android.view

import android.view.View

/** Shows and hides views: hidden views take no space when gone, else keep it. */
object ViewExt {
    @JvmStatic
    fun hide(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.INVISIBLE
    }

    @JvmStatic
    fun show(view: View, visible: Boolean) {
        if (visible) view.visibility = View.VISIBLE
    }
}
