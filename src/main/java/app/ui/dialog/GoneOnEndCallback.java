/*
 * YoYo animation callback that sets the stored view to View.GONE (8) when called, hiding it and
 * freeing its layout space.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

public final class GoneOnEndCallback implements YoYo.AnimatorCallback {
    public final View view;

    @Override
    public final void call(Animator it) {
        this.view.setVisibility(8);
    }

    public GoneOnEndCallback(View v, long d) {
        this.view = v;
    }
}
