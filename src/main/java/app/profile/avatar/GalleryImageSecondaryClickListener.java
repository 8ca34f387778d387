/*
 * Runs a gallery item's secondary action when the view it is attached to is tapped.
 */
package app.profile.avatar;

import android.view.View;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GalleryImageSecondaryClickListener implements View.OnClickListener {
    public final EditGalleryFragment.GalleryImage image;
    public final Function0 secondaryAction;

    /**
     * Only the third argument is kept. GalleryImageClickListener receives the same argument list
     * and keeps the second.
     */
    public GalleryImageSecondaryClickListener(EditGalleryFragment.GalleryImage image, Function0 onClickAction, Function0 secondaryAction) {
        this.image = image;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.secondaryAction;
        // When the action is null, the click does nothing.
        if (action != null) {
            Unit result = (Unit) action.invoke();
        }
    }
}
