package pub.fury.im.features.conversation.session.panel;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;

import app.res.ids.DrawableIds;
import app.core.ViewIds;

import kotlin.jvm.functions.Function1;

/**
 * Runs when a voice-button animation ends. The target is cast to VoiceRecorderView without a
 * check.
 */
public final class VoiceAnimatorCallback implements YoYo.AnimatorCallback {
  public final int kind;
  public final Object target;

  // kind 0 follows the initial press, kind 1 follows moving back onto the voice button.
  @Override
  public final void call(Animator animator) {
    // Skipped when the gesture ended first and cleared the animation.
    if (((VoiceRecorderView)this.target).voiceAnimation == null) {
      return;
    }
    switch(this.kind) {
      case 0:
        // onVoiceRelease fires when the press animation finishes, not when the finger lifts; a
        // null handler is skipped.
        Function1 releaseHandler = ((VoiceRecorderView)this.target).onVoiceRelease;
        if (releaseHandler != null) {
          releaseHandler.invoke(this.target);
        }

        ((ImageView)((VoiceRecorderView)this.target).findCachedView(ViewIds.voice)).setImageResource(DrawableIds.ic_voice_start_active);
        ImageView pathView = (ImageView)((VoiceRecorderView)this.target).findCachedView(ViewIds.path);
        // This shows the path again after the release hid it.
        pathView.setVisibility(View.VISIBLE);
        break;
      case 1:
        ((ImageView)((VoiceRecorderView)this.target).findCachedView(ViewIds.voice)).setImageResource(DrawableIds.ic_voice_start_active);
        break;
      default:
        throw new NullPointerException();
    }

  }

  public VoiceAnimatorCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
