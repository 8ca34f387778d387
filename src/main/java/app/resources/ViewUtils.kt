package app.resources

import android.view.View

/** Shows or hides views, at once or with a short fade. */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun animateVisible(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            setVisible(view, true)
            view.animate().alpha(1f).start()
        } else {
            view.animate().alpha(0f).withEndAction { setVisible(view, false) }.start()
        }
    }
}
