package pub.fury.im.features.conversation.session.message

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A frame that tells of each touch going down on it, before its children get the touch. */
class TouchObFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var touchAction: (() -> Unit)? = null

    fun setTouchAction(action: () -> Unit) {
        touchAction = action
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) touchAction?.invoke()
        return super.onInterceptTouchEvent(ev)
    }
}
