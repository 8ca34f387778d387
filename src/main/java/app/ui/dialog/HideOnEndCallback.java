/*
 * YoYo animation callback that sets the stored view to View.INVISIBLE (4) when called, hiding it
 * while it keeps its layout space.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

public final class HideOnEndCallback implements YoYo.AnimatorCallback {
    public final View view;

    @Override
    public final void call(Animator it) {
        this.view.setVisibility(4);
    }

    public HideOnEndCallback(View v, long d) {
        this.view = v;
    }
}
