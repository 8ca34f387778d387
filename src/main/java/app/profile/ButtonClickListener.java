/*
 * Single click listener shared by four controls of the profile editor, with mode choosing the
 * action. Mode 0 pops the parent host and 1 pushes the gallery editor. Mode 2 opens the photo
 * source dialog for the avatar, and 3 checks the form and starts the upload; any other mode throws
 * a NullPointerException.
 */
package app.profile;

import android.view.View;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import app.ui.links.CoroutineUtils;
import app.navigation.NavigationHost;
import app.profile.avatar.EditGalleryViewModel;

import java.util.List;

public final class ButtonClickListener implements View.OnClickListener {
	/**
	 * The EditBaseProfileFragment that created the listener; every mode casts to it.
	 */
	public final Object owner;

	public final int mode;

	public ButtonClickListener(int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		int mode = this.mode;
		if (mode == 0) {
			NavigationHost host = ((EditBaseProfileFragment) this.owner).getParentNavigationHost();
			if (host != null) {
				host.pop();
			}

		} else if (mode == 1) {
			NavigationHost host = ((EditBaseProfileFragment) this.owner).getNavigationHost();
			if (host != null) {
				host.push(new EditGalleryFragment(), null);
			}

		} else {
			// Mode 2 falls through below, showing the dialog and setting uploadToServer so the
			// photo picked afterwards is saved as the avatar.
			if (mode != 2) {
				if (mode != 3) {
					throw null;
				}

				// Age, avatar, name and at least three gallery items are required
				EditBaseProfileFragment fragment = (EditBaseProfileFragment) this.owner;
				// Starts true and is cleared by the first missing piece; the avatar counts only
				// once headerImageUrl is set, and the name only has to be non-null.
				boolean complete = true;
				BasicInfo info = fragment.getInfoViewModel().basicInfo.getValue();
				if (info != null) {
					Integer age = info.age;
					if (age != null) {
						age.intValue();
						if (info.headerImageUrl != null && info.name != null) {
							List<EditGalleryViewModel.GalleryItem> items = fragment.getGalleryViewModel().data.getValue();
							if (items != null) {
								if (items.size() < 3) {
									complete = false;
								}
							} else {
								complete = false;
							}
						} else {
							complete = false;
						}
					} else {
						complete = false;
					}
				} else {
					complete = false;
				}

				if (complete) {
					EditBaseProfileFragment target = (EditBaseProfileFragment) this.owner;
					target.launch(new UploadAllInfoCoroutine(target, null));
				} else {
					CoroutineUtils.showToast$default("Please complete the information first!", false, 2);
				}
				return;
			}

			((EditBaseProfileFragment) this.owner).showPhotoSourceDialog();
			((EditBaseProfileFragment) this.owner).uploadToServer = true;
		}
	}
}
