/*
 * Coroutine body that opens the photo gallery screen for one gallery image. It collects the URLs
 * of the image items in the gallery view model and finds this image's position. It then navigates
 * through the fragment's navigation host. It never suspends, so invoke runs it all at once.
 */
package app.profile;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.ui.links.CoroutineUtils;
import app.navigation.NavigationHost;
import app.user.profile.PhotoGalleryFragment;
import app.profile.avatar.EditGalleryViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
		c = "ink.fury.idateon.features.user.female.profile.EditBaseProfileFragment$onImagePressed$1",
		f = "EditBaseProfileFragment.kt",
		l = {},
		m = "invokeSuspend"
)
public final class GalleryImagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	// Set by create from the value passed in; the body does not read it.
	public Context context;
	public final EditBaseProfileFragment fragment;
	public final EditGalleryViewModel.GalleryItem.GalleryImage image;

	@Override
	public final Object invokeSuspend(Object result) {
		Iterable items = (List<EditGalleryViewModel.GalleryItem>) EditBaseProfileFragment.accessGalleryViewModel(this.fragment).data.getValue();
		Collection profileImages;
		if (items != null) {
			// Placeholders are dropped here, so this list holds only image items.
			ArrayList images = new ArrayList();
			for (Object item : items) {
				if (item instanceof EditGalleryViewModel.GalleryItem.GalleryImage) {
					images.add(item);
				}
			}

			profileImages = new ArrayList(CoroutineUtils.collectionSizeOrDefault(images, 10));
			Iterator iterator = images.iterator();
			while (iterator.hasNext()) {
				String url = ((EditGalleryViewModel.GalleryItem.GalleryImage) iterator.next()).getImageUrl();
				// A null URL becomes an empty string rather than being skipped, keeping one entry
				// per image item.
				if (url == null) {
					url = "";
				}
				profileImages.add(url);
			}
		} else {
			// With no gallery data the screen opens with no URLs.
			profileImages = EmptyList.INSTANCE;
		}

		EmptyList counterImages = EmptyList.INSTANCE;
		List<EditGalleryViewModel.GalleryItem> list = this.fragment.getGalleryViewModel().data.getValue();
		int curIndex;
		if (list != null) {
			// indexOf gives -1 when the image is no longer in the list; with no list the index is
			// 0.
			curIndex = list.indexOf(this.image);
		} else {
			curIndex = 0;
		}

		// With no navigation host nothing opens and the coroutine just completes.
		NavigationHost host = this.fragment.getNavigationHost();
		if (host != null) {
			CoroutineUtils.navigate(host,
					PhotoGalleryFragment.Companion.newInstance(new ArrayList(profileImages), new ArrayList(counterImages), curIndex,
					false, 0L), false, null, 6, null);
		}

		return Unit.INSTANCE;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		// Binds a fresh copy holding the same fragment and image to completion.
		GalleryImagesCoroutine coroutine = new GalleryImagesCoroutine(this.fragment, this.image, completion);
		coroutine.context = (Context) value;
		return (Continuation) coroutine;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		return ((GalleryImagesCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	public GalleryImagesCoroutine(EditBaseProfileFragment fragment, EditGalleryViewModel.GalleryItem.GalleryImage image, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
		this.image = image;
	}
}
