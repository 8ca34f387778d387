/*
 * Opens a cancelable Material dialog that offers to take a new photo or to choose one from the
 * gallery. The chosen item goes to PhotoSourceDialogListener.
 */
package app.profile.avatar;

import android.view.View;


import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

public final class PhotoPickerClickListener implements View.OnClickListener {
    public final EditGalleryFragment fragment;

    @Override
    public final void onClick(View view) {
        EditGalleryFragment galleryFragment = fragment;
        // A null fragment fails here with a NullPointerException, before any dialog is built.
        if (galleryFragment == null) {
            throw null;
        }
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(galleryFragment.getContext(), 2131820569);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle("Picture Selector");
        PhotoSourceDialogListener listener = new PhotoSourceDialogListener(galleryFragment);
        // The order of the items matters: PhotoSourceDialogListener treats index 0 as the camera
        // and every other index as the gallery.
        String[] items = {"Take photo", "From Gallery"};
        dialogBuilder.setItems(items, listener);
        dialogBuilder.show();
    }

    public PhotoPickerClickListener(EditGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
