/*
 * Callback run with the string a profile save hands back, which loads the locally picked file into
 * the fragment's avatar view. It does nothing when that string is null or blank, or when the
 * fragment no longer has its avatar view. It reaches the fragment through the PhotoResultCallback
 * that built it.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.core.ViewIds;
import app.glide.AppRequestBuilder;
import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AvatarLoadCallback extends Lambda implements Function1 {
	/**
	 * Creating callback; in this class it serves only to reach the owning fragment and its view
	 * cache.
	 */
	public final EditBaseProfileFragment.PhotoResultCoroutine.PhotoResultCallback parent;
	/**
	 * Local path of the picked photo; this, not the string passed to invoke, is what gets
	 * displayed.
	 */
	public final String $avatarPath;

	@Override
	public Object invoke(Object p1) {
		String it = (String) p1;
		// Shows the local picture once the upload returned a non-blank result
		if ((it != null && !StringsKt.isBlank(it) ? 0 : 1) == 0 && (ImageView) this.parent.getFragment().findViewCached(ViewIds.imageAvatar) != null) {
			AppRequestBuilder<Drawable> request = CoroutineUtils.glide(this.parent.getFragment()).load(this.$avatarPath);
			Transformation[] transformations = new Transformation[2];
			transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
			// Center crop runs first, so the 4dp corners are rounded on the already cropped image.
			int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(4);
			transformations[1] = new RoundedCorners(radius);
			request.transforms(transformations).into((ImageView) this.parent.getFragment().findViewCached(ViewIds.imageAvatar));
		}

		return Unit.INSTANCE;
	}

	public AvatarLoadCallback(EditBaseProfileFragment.PhotoResultCoroutine.PhotoResultCallback parent, String avatarPath) {
		super(1);
		this.parent = parent;
		this.$avatarPath = avatarPath;
	}
}
