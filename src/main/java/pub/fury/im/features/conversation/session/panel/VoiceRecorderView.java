/*
 * Implements a hold-to-record voice panel driven entirely by onTouchEvent. A press inside
 * voiceRect starts recording and plays a short grow animation on the voice button; its end
 * callback (VoiceAnimatorCallback) calls onVoiceRelease and shows the path image. Moving into
 * cancelRect enlarges the cancel button and swaps icons. Lifting the finger resets icons and
 * animations before calling onSendRecord or onCancelRecord. The rects are filled from the child
 * views' bounds once layout has happened; an empty rect contains no point, so touches before then
 * never start a recording.
 */
package pub.fury.im.features.conversation.session.panel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

import androidx.core.view.ViewCompat;

import com.effective.android.panel.view.panel.IPanelView;

import app.res.ids.DrawableIds;
import app.resources.LayoutIds;
import app.core.ViewIds;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoiceRecorderView extends FrameLayout implements IPanelView {
  public final String logTag = "VoiceRecorder";
  public final Rect voiceRect = new Rect();
  public final Rect cancelRect = new Rect();
  /**
   * Set on each down from whether it hit the voice button; the cancel-area effects and the send or
   * cancel call at lift only happen while it is true.
   */
  public boolean isRecording;
  /**
   * Position of the last down event, boxed and null before the first touch; in this class it is
   * only logged.
   */
  public Float downY;
  public Float downX;
  public Function1<? super VoiceRecorderView, Unit> onCancelRecord;
  public Function1<? super VoiceRecorderView, Unit> onVoiceRelease;
  public Function1<? super VoiceRecorderView, Unit> onSendRecord;
  /**
   * Non-null while the voice grow animation should count; the end callback checks it, so nulling
   * it before stopping suppresses that callback.
   */
  public YoYo.YoYoString voiceAnimation;
  public YoYo.YoYoString cancelAnimation;
  public HashMap viewCache;

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event) {
    float yCoord = event.getY();
    float xCoord = event.getX();
    boolean handled;
    // Down, up, move and cancel are handled here. Every other
    // action goes to the default handling.
    switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        this.downY = Float.valueOf(yCoord);
        this.downX = Float.valueOf(xCoord);
        Log.d(this.logTag, "down point [" + this.downX + ", " + this.downY + ']');
        // Only a press on the voice button starts a recording, but a press elsewhere still returns
        // true, so later move and up events of the gesture keep arriving here.
        if (this.voiceRect.contains((int)xCoord, (int)yCoord)) {
          Log.d(this.logTag, "move point in voice area");
          this.isRecording = true;
          // Kind 0 makes the end callback report the start through onVoiceRelease, about 100 ms
          // after the press if the finger is still down.
          this.voiceAnimation = this.playVoiceAnimation(new VoiceAnimatorCallback(0, this));
        } else {
          this.isRecording = false;
        }

        handled = true;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        ((ImageView)this.findCachedView(ViewIds.voice)).setImageResource(DrawableIds.ic_voice_start_idle);
        ((ImageView)this.findCachedView(ViewIds.cancel)).setImageResource(DrawableIds.ic_voice_cancel_idle);
        ImageView pathView = (ImageView)this.findCachedView(ViewIds.path);
        // 4 is View.INVISIBLE, so the path keeps its space but stays hidden until the next kind-0
        // callback shows it.
        pathView.setVisibility(4);
        // Both animations are stopped and set to null, so the next gesture starts from a clean
        // state. The voice animation is cleared before it stops, so its end callback is skipped.
        YoYo.YoYoString animation = this.voiceAnimation;
        this.voiceAnimation = null;
        if (animation != null) {
          animation.stop(true);
        }

        animation = this.cancelAnimation;
        if (animation != null) {
          animation.stop(true);
        }

        this.cancelAnimation = null;
        if (this.isRecording) {
          // Releasing over the voice button sends the recording, anywhere else or a cancelled
          // gesture cancels it.
          Function1<? super VoiceRecorderView, Unit> recordHandler = this.onCancelRecord;
          // Example: with voiceRect (20, 30, 120, 130), an up at (50, 60) sends; the same point on
          // ACTION_CANCEL, or an up at (200, 60), cancels.
          if (event.getActionMasked() == MotionEvent.ACTION_UP && this.voiceRect.contains((int)xCoord, (int)yCoord)) {
            recordHandler = this.onSendRecord;
          }

          if (recordHandler != null) {
            recordHandler.invoke(this);
          }
        }

        handled = true;
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.voiceRect.contains((int)xCoord, (int)yCoord)) {
          Log.d(this.logTag, "move point in voice area");
          // Coming back onto the voice button replays the animation once, with kind 1, so only the
          // active icon is restored and onVoiceRelease is not called again.
          if (this.voiceAnimation == null && this.isRecording) {
            this.voiceAnimation = this.playVoiceAnimation(new VoiceAnimatorCallback(1, this));
          }
        } else {
          YoYo.YoYoString voiceAnim = this.voiceAnimation;
          if (voiceAnim != null) {
            voiceAnim.stop(true);
          }

          this.voiceAnimation = null;
        }

        // The scale-up starts only once per visit to the cancel area, because cancelAnimation
        // stays non-null until the finger leaves or lifts.
        if (this.cancelRect.contains((int)xCoord, (int)yCoord) && this.isRecording) {
          if (this.cancelAnimation == null) {
            YoYo.YoYoString scaleUp = YoYo.with(new ScaleUpAnimator()).duration(100L).playOn(findCachedView(ViewIds.cancel));
            this.cancelAnimation = scaleUp;
            ((ImageView)findCachedView(ViewIds.cancel)).setImageResource(DrawableIds.ic_voice_cancel_active);
            ((ImageView)findCachedView(ViewIds.voice)).setImageResource(DrawableIds.ic_voice_start_cancel);
          }

          Log.d(this.logTag, "move point in cancel area");
        } else {
          // Leaving the cancel area, or any move while not recording, stops the scale-up and
          // restores the idle cancel icon.
          YoYo.YoYoString cancelAnim = this.cancelAnimation;
          if (cancelAnim != null) {
            cancelAnim.stop(true);
          }

          ((ImageView)findCachedView(ViewIds.cancel)).setImageResource(DrawableIds.ic_voice_cancel_idle);
          this.cancelAnimation = null;
        }

        handled = true;
        break;
      default:
        // Any other masked action, such as a second pointer going down, falls back to
        // FrameLayout's handling.
        handled = super.onTouchEvent(event);
    }

    return handled;
  }

  @Override
  public boolean isTriggerViewCanToggle() {
    return false;
  }

  @Override
  public boolean isShowing() {
    return isShown();
  }

  public VoiceRecorderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    CoroutineUtils.inflateInto(LayoutInflater.from(context), LayoutIds.layout_voice_recorder, this);
    final ImageView voiceView = (ImageView)this.findCachedView(ViewIds.voice);
    // If the voice button already has a valid layout, its parent-relative bounds are read now.
    // Otherwise a one-shot listener reads them after the next layout and removes itself, so later
    // layouts leave the rect unchanged.
    if (ViewCompat.isLaidOut(voiceView) && !voiceView.isLayoutRequested()) {
      voiceRect.set(voiceView.getLeft(), voiceView.getTop(), voiceView.getRight(), voiceView.getBottom());
      Log.d(this.logTag, "voiceRect=" + voiceRect);
    } else {
      voiceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          v.removeOnLayoutChangeListener(this);
          voiceRect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
          Log.d(VoiceRecorderView.this.logTag, "voiceRect=" + voiceRect);
        }
      });
    }

    final ImageView cancelView = (ImageView)this.findCachedView(ViewIds.cancel);
    // The cancel button follows the same pattern, filling cancelRect.
    if (cancelView.isLaidOut() && !cancelView.isLayoutRequested()) {
      cancelRect.set(cancelView.getLeft(), cancelView.getTop(), cancelView.getRight(), cancelView.getBottom());
      Log.d(this.logTag, "voiceRect=" + cancelRect);
    } else {
      cancelView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          v.removeOnLayoutChangeListener(this);
          cancelRect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
          Log.d(VoiceRecorderView.this.logTag, "voiceRect=" + cancelRect);
        }
      });
    }

  }

  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * Plays a 100 ms grow-and-fade on the voice button and returns the handle that callers store in
   * voiceAnimation; the callback is wrapped in ChainedAnimatorCallback and run from YoYo's end
   * hook.
   */
  public final YoYo.YoYoString playVoiceAnimation(YoYo.AnimatorCallback callback) {
    YoYo.YoYoString animation = YoYo.with(new ScaleUpFadeAnimator()).duration(100L)
        .onEnd(new ChainedAnimatorCallback(callback)).playOn(findCachedView(ViewIds.voice));
    return animation;
  }

  @Override
  public int getBindingTriggerViewId() {
    return ViewIds.voiceTrigger;
  }

  /**
   * Animates alpha from 1 to 0.9 and both scales from 1 to 1.263 together, passing through 0.95
   * and 1.19, over the duration the caller sets.
   */
  public static final class ScaleUpFadeAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
      getAnimatorAgent().playTogether(
          ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F, 0.95F, 0.9F}),
          ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 1.19F, 1.263F}),
          ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 1.19F, 1.263F}));
    }
  }

  /**
   * Same shape as ScaleUpFadeAnimator but grows to 1.333 through 1.2; it runs on the cancel button
   * for 100 ms.
   */
  public static final class ScaleUpAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
      getAnimatorAgent().playTogether(
          ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F, 0.95F, 0.9F}),
          ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 1.2F, 1.333F}),
          ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 1.2F, 1.333F}));
    }
  }



  // session
  /** Fired when a press on the voice button has turned into a recording (onVoiceRelease). */
  public Function1<? super VoiceRecorderView, Unit> getOnVoiceReadyRecord() {
    return onVoiceRelease;
  }

  /**
   * Writes the same onVoiceRelease field, so it replaces whatever the kind-0 end callback calls.
   */
  public void setOnVoiceReadyRecord(Function1<? super VoiceRecorderView, Unit> handler) {
    onVoiceRelease = handler;
  }
}
