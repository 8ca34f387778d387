/*
 * Runs a gallery item's primary action when its view is tapped.
 */
package app.profile.avatar;

import android.view.View;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GalleryImageClickListener implements View.OnClickListener {
    public final EditGalleryFragment.GalleryImage image;
    public final Function0 onClickAction;

    /**
     * Only the second argument is kept. GalleryImageSecondaryClickListener takes the same
     * arguments and keeps the third.
     */
    public GalleryImageClickListener(EditGalleryFragment.GalleryImage image, Function0 onClickAction, Function0 secondaryAction) {
        this.image = image;
        this.onClickAction = onClickAction;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.onClickAction;
        // When no action is given, the click does nothing.
        if (action != null) {
            Unit result = (Unit) action.invoke();
        }
    }
}
