/*
 * Turns a horizontal scroll view into a swipeable row whose LinearLayout child holds a full-width
 * centre view and a right menu a quarter as wide. onMeasure sizes both and sets menuWidth and
 * swipeThreshold, which the touch handler, onLayout and setRightMenuShow use to snap the scroll to
 * 0 or menuWidth. Both values live in the companion object, so every instance shares the figures
 * from the latest measure.
 */
package ink.fury.idateon.features.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

class HScrollViewItem : HorizontalScrollView {

    private val moveThreshold = 10f
    private var dragging = false

    private var touchStartX = 0f
    var canScroll = false

    @set:JvmName("setRight")
    var rightMenu: ViewGroup? = null
    var centre: ViewGroup? = null

    var showRightMenu = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle, 0) {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {


        // When canScroll is false, every event is consumed here and never reaches the scroll view,
        // so the row cannot be dragged.
        if (!canScroll) return true

        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(ev.x - touchStartX) >= moveThreshold) {
                    dragging = true
                    // touchStartX starts at 0, so it is first set by the first move whose x is at
                    // least moveThreshold, not by the down position.
                    if (touchStartX == 0f) touchStartX = ev.x
                }

            }
            MotionEvent.ACTION_DOWN -> {
                log("down")
                rightMenu?.visibility = View.VISIBLE
                rightMenu?.getChildAt(0)?.visibility = View.VISIBLE
            }

            MotionEvent.ACTION_CANCEL -> {
                touchStartX = 0f
                dragging = false
            }

            MotionEvent.ACTION_UP -> {
                if (!dragging) return true
                val scrolledX = Math.abs(ev.x - touchStartX)
                // Example: a width of 800 gives menuWidth 200 and swipeThreshold 66. A rightward
                // release 100 past the start snaps to 0, and one only 40 past it snaps to 200.
                if (ev.x - touchStartX > moveThreshold) {
                    log("move to right")

                    if (scrolledX > swipeThreshold) smoothScrollTo(0, 0)
                    else smoothScrollTo(menuWidth, 0)

                } else if (touchStartX - ev.x > moveThreshold) {
                    log("move to left")
                    if (scrolledX > swipeThreshold)
                        smoothScrollTo(menuWidth, 0)
                    else smoothScrollTo(0, 0)

                }
                touchStartX = 0f
                dragging = false
                // Returning without calling super skips the scroll view's own fling, so only
                // smoothScrollTo decides where the row ends.
                return true
            }

        }

        return super.onTouchEvent(ev)
    }

    fun log(msg: String) {
        Log.d("H_SCROLL", msg)
    }

    companion object {
        @JvmField
        var menuWidth = 0
        @JvmField
        var swipeThreshold = 0 //滑动小于该值,恢复到起始位,否则移动到最右端
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Reapplies the stored menu state after every layout, so the position survives relayouts.
        if (showRightMenu)
            scrollTo(menuWidth, 0)
        else scrollTo(0, 0)


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The casts throw unless child 0 is a LinearLayout whose first two children are
        // ViewGroups.
        val childBar = getChildAt(0) as LinearLayout
        rightMenu = childBar.getChildAt(1) as ViewGroup
        centre = childBar.getChildAt(0) as ViewGroup
        val width = MeasureSpec.getSize(widthMeasureSpec)
        centre!!.layoutParams.width = width
        // Widths are set before super.onMeasure, so this same measure pass already uses them.
        menuWidth = width / 4
        swipeThreshold = menuWidth / 3
        rightMenu?.layoutParams?.width = menuWidth
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setRightMenuShow(rightMenuShow: Boolean) {
        this.showRightMenu = rightMenuShow
        if (rightMenuShow)
            scrollTo(menuWidth, 0)
        else
            scrollTo(0, 0)
    }
}
