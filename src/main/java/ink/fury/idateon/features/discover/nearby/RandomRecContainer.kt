/*
 * Places up to eight non-overlapping random squares across the container on the first measure,
 * shuffles them and lays one user view into each, matched by child index. start then creates as
 * many invisible views as there are squares, queues them in a channel and runs one worker per
 * view. Each worker takes a view, asks the block for a user, shows that user after a pause and
 * puts the view back. start does nothing until measurement has set the view count, and nothing
 * while the started flag is set.
 */
package ink.fury.idateon.features.discover.nearby

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import app.features.user.UserInfo
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicBoolean

class RandomRecContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val maxRectCount = 8
    private val maxRetries = 3

    private lateinit var userViewChannel: Channel<NearbyUserInfoView>
    private var userViewCount = 0
    private val rects = mutableListOf<RectF>()
    private val started = AtomicBoolean(false)

    var clickHandler: (suspend (UserInfo) -> Unit)? = null

    init {
        clipChildren = false
        clipToPadding = false
        clipToOutline = false
    }

    suspend fun start(
        block: suspend (full: Boolean) -> UserInfo?,
    ) {
        if (started.get()) {
            return
        }
        if (userViewCount == 0) {
            return
        }
        started.set(true)
        // Buffered, so the first scope's sends need no receiver, and that scope ends once every
        // view is queued.
        val channel = Channel<NearbyUserInfoView>(Channel.BUFFERED).also { this.channel = it }
        coroutineScope {
            if (childCount > 0) {
                removeAllViews()
            }
            // Views are added in order, so child index i lines up with rects[i] in onLayout.
            for (i in 0 until userViewCount) {
                val userInfo = NearbyUserInfoView(context, null)
                Log.d("NEARBY", "add user info view $userInfo index -> $i")
                userInfo.visibility = View.INVISIBLE
                addView(userInfo, LayoutParams(-1, -1))
            }
            for (view in children) {
                if (view is NearbyUserInfoView) {
                    launch {
                        channel.send(view)
                    }
                }
            }
        }
        while (started.get()) {
            coroutineScope {
                // Each view is in the channel only once, so at most one worker holds a given view
                // at a time.
                repeat(userViewCount) {
                    launch {
                        for (view in channel) {
                            val userInfo = block(view.inner)
                            // nextLong(2, 4) excludes its upper bound, so the wait is 2 or 3
                            // seconds.
                            delay(Random.nextLong(2, 4) * 1000)
                            if (userInfo != null) {
                                view.onClick = {
                                    clickHandler?.invoke(it)
                                }
                                view.workflow(userInfo)
                            }
                            // Again the upper bound is excluded, so the view is requeued after 1
                            // or 2 seconds.
                            delay(Random.nextLong(1, 3) * 1000)
                            channel.send(view)
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (rects.isNotEmpty()) { // skip when already calculated
            return
        }

        // For example, a width of 900 gives squares of 225 to 299 pixels per side.
        val maxRecSize = width / 3
        val minRecSize = width / 4
        val random = Random(System.currentTimeMillis())
        var retry = 0
        // place non-overlapping squares at random positions, giving up after several misses in a row
        label@ while (rects.size < maxRectCount && retry < maxRetries) {
            // The bound must be positive, so height must exceed maxRecSize plus vertical padding,
            // or nextInt throws IllegalArgumentException.
            val top = random.nextInt(0, height - maxRecSize - paddingBottom - paddingTop)
            val left = random.nextInt(0, width - maxRecSize - paddingStart - paddingEnd)
            val recSize = random.nextInt(minRecSize, maxRecSize).toFloat()
            val newRect = RectF(
                left.toFloat(),
                top.toFloat(),
                left.toFloat() + recSize,
                top.toFloat() + recSize,
            )
            for (rect in rects) {
                // RectF.intersect shrinks newRect to the overlap when it returns true; the
                // candidate is dropped anyway. Rects that only share an edge do not count as
                // overlapping.
                if (newRect.intersect(rect)) {
                    retry++
                    continue@label
                }
            }
            // Only consecutive misses count, so three failures in a row end placement.
            retry = 0
            rects.add(newRect)
        }

        // start reads this count, and a zero here makes start return at once.
        userViewCount = rects.size
        Log.d("NEARBY", "random rect size in screen-> $userViewCount")
        // Fisher–Yates shuffle, so the order of children across the screen does not follow
        // placement order.
        for (i in rects.size - 1 downTo 1) {
            val j = Random.nextInt(i + 1)
            val tmp = rects[i]
            rects[i] = rects[j]
            rects[j] = tmp
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for ((i, child) in children.withIndex()) {
            if (child is NearbyUserInfoView) {
                // If there are fewer rects than children, layout stops at the first child without
                // a rect.
                val rec = rects.getOrNull(i) ?: return
                child.rect.set(rec)
                child.layout(rec.left.toInt(), rec.top.toInt(), rec.right.toInt(), rec.bottom.toInt())
            }
        }
    }

    // discover
    /** Whether start's loop runs; cleared to stop it. */
    val running get() = started

    /** The queue of free user views of the running loop; cancelled to stop it. */
    var channel: Channel<NearbyUserInfoView>? = null

    /** The places laid out for the user views; cleared with the loop. */
    val items get() = rects
}
