/*
 * Wraps a YoYo animator callback so it can be handed to an animation's end hook; call forwards the
 * animator to the wrapped callback and does nothing when that callback is null.
 */
package pub.fury.im.features.conversation.session.panel;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

public final class ChainedAnimatorCallback implements YoYo.AnimatorCallback {
  public final YoYo.AnimatorCallback callback;

  @Override
  public final void call(Animator animator) {
    YoYo.AnimatorCallback next = this.callback;
    if (next != null) {
      next.call(animator);
    }

  }

  public ChainedAnimatorCallback(YoYo.AnimatorCallback callback) {
    this.callback = callback;
  }
}
