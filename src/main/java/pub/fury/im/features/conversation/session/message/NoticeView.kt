/*
 * Shows a notice card that can be swiped away in any direction and that passes clicks on to a
 * callback at a limited rate. A swipe dismissal first hides the whole view and then calls
 * onDismissed with the swiped card. Clicks go through a conflated actor on the main thread, which
 * calls onCycle with this view. Both callbacks are read only when an event happens, so they can be
 * set at any time after construction.
 */
package pub.fury.im.features.conversation.session.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.res.ids.R
import core.ext.dpToPx
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlinx.android.synthetic.main.layout_message_notice.view.card
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class NoticeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?)
    : FrameLayout(context, attributeSet, 0) {

    var onDismissed: ((view: View) -> Unit)? = null

    var onCycle: ((view: NoticeView) -> Unit)? = null

    /**
     * Intercepts a touch only when its point lies inside the child's bounds; otherwise returns
     * false so the touch is not treated as a swipe.
     */
    class SwipeBehavior<T : View> : SwipeDismissBehavior<T>() {
        override fun onInterceptTouchEvent(layout: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
            return if (layout.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
                super.onInterceptTouchEvent(layout, child, event)
            } else {
                false
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_message_notice, this)

        // Keeps the card's CoordinatorLayout params if it already has them; otherwise builds
        // full-width, 60 dp high params, so margins from other param types are lost.
        val layoutParams: CoordinatorLayout.LayoutParams =
                when (val lp = card.layoutParams) {
                    is CoordinatorLayout.LayoutParams -> lp
                    else -> CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60))
                }
        layoutParams.behavior = SwipeBehavior<View>().apply {
            setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
            setListener(object : SwipeDismissBehavior.OnDismissListener {
                override fun onDismiss(view: View) {
                    // Inside the listener, visibility resolves to the NoticeView itself, so the
                    // whole notice is hidden, not just the card.
                    visibility = View.GONE
                    onDismissed?.invoke(view)
                }

                override fun onDragStateChanged(state: Int) {
                }
            })
        }
        // Assigns the params back so the card picks up the new behavior.
        card.layoutParams = layoutParams
        // Clicks are conflated; the card stays unclickable until the callback has run and 500 ms have passed.
        val clicks = GlobalScope.actor<CardView>(Dispatchers.Main, capacity = Channel.CONFLATED, block = {
            for (msg in channel) {
                // onCycle is read again on each click, so a callback set later still takes effect.
                onCycle?.invoke(this@NoticeView)
                delay(500)
                if (true) card.isClickable = true
            }
        })
        card.setOnClickListener {
            if (true) card.isClickable = false
            clicks.offer(card)
        }
    }
}
