package app.resources

import android.view.View

/**
 * Shows or hides views, at once or with a short fade. What the two helpers mean is what the call
 * dialogs agree on (a connected call hides the distance, tip and answer buttons and shows the in-call
 * ones): setVisible(view, true) takes the view away (gone), setInvisible(view, true) shows it.
 */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun animateVisible(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            setInvisible(view, true)
            view.animate().alpha(1f).start()
        } else {
            view.animate().alpha(0f).withEndAction { setVisible(view, true) }.start()
        }
    }
}
