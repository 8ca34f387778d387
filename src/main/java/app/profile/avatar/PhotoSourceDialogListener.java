/*
 * Acts on the photo-source choice by asking PhotoPicker to start either the camera or the image
 * picker.
 */
package app.profile.avatar;

import android.content.DialogInterface;

import app.media.photo.PhotoPicker;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

public final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final EditGalleryFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoPicker picker = PhotoPicker.INSTANCE;
        // Index 0 ("Take photo") goes through the hosting activity. Any other index, including 1
        // ("From Gallery"), picks an image through the fragment.
        if (which == 0) {
            picker.requestTakePhoto(fragment.getActivity());
        } else {
            PhotoPicker.pickImage$default(picker, fragment, 0, 2);
        }
    }

    public PhotoSourceDialogListener(EditGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
