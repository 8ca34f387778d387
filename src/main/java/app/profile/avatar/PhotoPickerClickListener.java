package app.profile.avatar;

import android.view.View;

import androidx.appcompat.app.AlertController;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

/**
 * Opens a two-item chooser titled "Picture Selector". The item order must match
 * PhotoSourceDialogListener, which treats index 0 as the camera and any other index as the
 * gallery.
 */
public final class PhotoPickerClickListener implements View.OnClickListener {
    public final EditGalleryFragment fragment;

    @Override
    public final void onClick(View view) {
        EditGalleryFragment galleryFragment = fragment;
        if (galleryFragment == null) {
            throw null;
        }
        e0.b.k.f.a dialogBuilder = new g0.j.a.d.x.b(galleryFragment.I(), 2131820569);
        AlertController.b params = dialogBuilder.a;
        params.o = true;
        params.f = "Picture Selector";
        PhotoSourceDialogListener listener = new PhotoSourceDialogListener(galleryFragment);
        String[] items = {"Take photo", "From Gallery"};
        AlertController.b itemsParams = dialogBuilder.a;
        itemsParams.s = items;
        itemsParams.u = listener;
        dialogBuilder.b();
    }

    public PhotoPickerClickListener(EditGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
