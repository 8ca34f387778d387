/*
 * A FrameLayout that shows one nearby user's avatar and distance as a bubble, sized and placed
 * from the caller-set `rect` rather than from the parent's measure specs. `workflow` drives one
 * display cycle: it marks the view busy through `ready` and binds the data, which drifts the view
 * by a random offset and then zooms it in. It then keeps the view up for a random span, zooms it
 * out, waits, sets `ready` back and calls `onFlowDone`. Clicks during the cycle pass through a
 * conflated actor, so `onClick` runs one at a time. Child lookups go through `findCachedView`,
 * which memoizes `findViewById` results by id.
 */
package ink.fury.idateon.features.discover.nearby

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide

import app.core.ViewIds

import app.features.user.UserInfo

import ink.fury.idateon.R

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.random.Random

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import pub.fury.platform.ui.SquareLayout

class NearbyUserInfoView constructor(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

    /**
     * Created lazily on the first `findCachedView` call.
     */
    internal var viewCache: HashMap<Int, View?>? = null
    /**
     * Bounds in parent coordinates that drive both measuring and layout; an all-zero rect gives
     * the view zero size.
     */
    val rect = RectF()
    /**
     * True while idle; `workflow` clears it at the start and sets it again just before
     * `onFlowDone`.
     */
    internal val ready = AtomicBoolean(true)

    var inner = false
    set(value) {
      field = value
      val size = if (value) 10f else 12f
      // If layout is settled, the text size applies now; otherwise a one-shot listener applies it
      // on the next layout change and then removes itself.
      if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        (findCachedView(ViewIds.distance) as TextView).textSize = size
      } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
              view: View,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int) {
            view.removeOnLayoutChangeListener(this)
            (findCachedView(ViewIds.distance) as TextView).textSize = size
          }
        })
      }

    }

    init {
      // Inflated without attaching, then added with wrap-content params.
      val view = LayoutInflater.from(context).inflate(R.layout.nearby, this, false)
      addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(data: UserInfo) {
      Log.i("NEARBY", "load ${data.avatarUrl}")
      Glide.with(findCachedView(ViewIds.avatar) as ImageView)
          .load(data.avatarUrl)
          .circleCrop()
          .into((findCachedView(ViewIds.avatar) as ImageView))
      (findCachedView(ViewIds.distance) as TextView).text = data.distance
      // `d` is 10dp in pixels; `nextInt(-d, d)` excludes `d`, so with d=30 each offset falls in
      // -30..29.
      val d = ConvertUtils.dp2px(10f)
      val animatorSet = AnimatorSet()
      val animator = ObjectAnimator.ofFloat(this, "translationX", Random.nextInt(-d, d).toFloat())
      val animator2 = ObjectAnimator.ofFloat(this, "translationY", Random.nextInt(-d, d).toFloat())
      animatorSet.playTogether(animator, animator2)
      animatorSet.start()
      animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        // Once the drift ends, the view zooms in over 500 ms and becomes visible as the zoom
        // starts.
        override fun onAnimationEnd(animation: Animator) {
          YoYo.with(Techniques.ZoomIn)
              .duration(500)
              .onStart {
                visibility = View.VISIBLE
              }
              .playOn(this@NearbyUserInfoView)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {}
      })
    }

    fun hide() {
      // Zooms out over 600 ms, then leaves the view invisible but still taking space.
      YoYo.with(Techniques.ZoomOut)
          .duration(300L * 2)
          .onEnd {
            visibility = View.INVISIBLE
          }
          .playOn(this@NearbyUserInfoView)
    }


    fun findCachedView(i: Int): View? {
      var cache = viewCache
      if (cache == null) {
        cache = HashMap<Int, View?>()
        viewCache = cache
      }
      var result = cache[i]
      // A miss stores null, so ids that are not found are looked up again on every call.
      if (result == null) {
        result = findViewById<View>(i)
        cache[i] = result
      }
      return result
    }

    var onClick: (suspend (UserInfo) -> Unit)? = null
    var onFlowDone: (suspend (NearbyUserInfoView) -> Unit)? = null

    /**
     * Suspends for the whole cycle: bind, a 2–6 s wait, an 8–20 s showing window, then hide and a
     * 2–3 s pause.
     */
    suspend fun workflow(data: UserInfo) {
      // Clicks are handled one at a time; the view stays unclickable until a click has been processed.
      val clickActor = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        // Each received view runs `onClick`, then clicking is re-enabled after LOCK_TIME (500 ms);
        // conflated capacity keeps only the latest pending item.
        for (iv in channel) {
          (iv as NearbyUserInfoView).onClick?.invoke(data)
          delay(LOCK_TIME)
          this@NearbyUserInfoView.isClickable = true
        }
      }
      try {
        setOnClickListener {
          // Disabling clicks here blocks further taps until the actor re-enables them.
          this.isClickable = false
          clickActor.offer(this)
        }
        ready.set(false)
        bind(data)
        delay(Random.nextLong(2000L, 6000L))
        // The loop only waits, so this block ends when the random timeout expires or the coroutine
        // is cancelled.
        withTimeoutOrNull(Random.nextLong(SHOWING_MIN, SHOWING_MAX)) {
          while (isActive) {
            delay(2000)
          }
        }
      } catch (e: CancellationException) {
        // Cancellation is rethrown so callers see it, but the finally block still runs.
        throw e
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        setOnClickListener(null)
        clickActor.close()
        hide()
        // `nextLong(2, 4)` yields 2 or 3, so the pause is 2000 or 3000 ms.
        delay(1000L * Random.nextLong(2, 4))
        ready.set(true)
        onFlowDone?.invoke(this)
      }

    }

    companion object {
      const val LOCK_TIME = 500L
      const val SHOWING_MAX = 20000L
      const val SHOWING_MIN = 8000L
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      Log.i("NEARBY", "mode=${MeasureSpec.getMode(widthMeasureSpec)} size=${MeasureSpec.getSize(widthMeasureSpec)}")
      val tmpRect = rect
      // Sizes come from `rect`, not the measure specs; e.g. width 90 px gives plus width 20,
      // distance width 45 and avatar width 90 − 20 − 16dp in px.
      val width = tmpRect.right - tmpRect.left
      val height = tmpRect.bottom - tmpRect.top

      val plus: ImageView = findCachedView(ViewIds.plus) as ImageView
      val plusLP = plus.layoutParams
      plusLP.width = (width / 4.5).toInt()
      plusLP.height = (height / 4.5).toInt()
      val dist: TextView = findCachedView(ViewIds.distance) as TextView
      val distLP = dist.layoutParams
      distLP.width = (width / 2).toInt()
      distLP.height = (height / 4.5).toInt()
      val av: SquareLayout = findCachedView(ViewIds.avatarS) as SquareLayout
      val avLP = av.layoutParams
      avLP.width = width.toInt() - plus.layoutParams.width - ConvertUtils.dp2px(16f)
      // Avatar height subtracts the plus height from the rect width, not from its height.
      avLP.height = width.toInt() - plus.layoutParams.height - ConvertUtils.dp2px(16f)

      // Remeasures the children at exactly the rect's size after their params change.
      super.onMeasure(
          MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY),
      )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
      Log.i("NEARBY", "onlayout2 ${rect.left.toInt()} ${rect.top.toInt()} ${rect.right.toInt()} ${rect.bottom.toInt()}")
      // Children are laid out using `rect`'s edges in place of the bounds the parent passed.
      super.onLayout(changed, rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }
  }
