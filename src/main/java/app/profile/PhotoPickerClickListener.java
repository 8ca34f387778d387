/*
 * Add-photo tile listener that clears uploadToServer, sending the next pick to the gallery instead
 * of the avatar, then shows the source dialog.
 */
package app.profile;

import android.view.View;

public final class PhotoPickerClickListener implements View.OnClickListener {
	public final EditBaseProfileFragment owner;

	@Override
	public final void onClick(View view) {
		EditBaseProfileFragment fragment = this.owner;
		fragment.uploadToServer = false;
		fragment.showPhotoSourceDialog();
	}

	public PhotoPickerClickListener(EditBaseProfileFragment owner) {
		this.owner = owner;
	}
}
