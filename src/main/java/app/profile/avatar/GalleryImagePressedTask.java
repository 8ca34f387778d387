/*
 * Starts when a gallery image is pressed and collects the source strings of every image item in
 * the edit-gallery view model. It finds where the pressed image sits in the item list, then
 * navigates to a PhotoGalleryFragment that shows those sources from that position. invoke builds a
 * fresh instance through create, which binds the receiver to scope, and runs invokeSuspend at
 * once. Nothing in the body suspends, so the work finishes in that single call.
 */
package app.profile.avatar;

import android.content.Context;

import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;
import app.user.profile.PhotoGalleryFragment;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "ink.fury.idateon.features.user.profile.edit.EditGalleryFragment$onImagePressed$1", f = "EditGalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class GalleryImagePressedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context scope;

    public final EditGalleryFragment fragment;

    public final EditGalleryViewModel.GalleryItem.GalleryImage image;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The completion continuation is required; a null one fails with the standard parameter
        // error.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        GalleryImagePressedTask task = new GalleryImagePressedTask(fragment, image, completion);
        task.scope = (Context) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Items of other GalleryItem kinds are filtered out, so only images supply sources. A null
        // item list gives an empty source list.
        Iterable images = (List<EditGalleryViewModel.GalleryItem>) EditGalleryFragment.viewModelOf(fragment).items.getValue();
        Collection currentSources;
        if (images != null) {
            ArrayList imageList = new ArrayList<>();
            for (Object item : images) {
                if (item instanceof EditGalleryViewModel.GalleryItem.GalleryImage) {
                    imageList.add(item);
                }
            }
            currentSources = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(imageList, 10));
            Iterator iterator = imageList.iterator();
            while (iterator.hasNext()) {
                String source = ((EditGalleryViewModel.GalleryItem.GalleryImage) iterator.next()).source();
                // A null source becomes "", so there is still one entry per filtered image and the
                // entries keep the images' order.
                if (source == null) {
                    source = "";
                }
                currentSources.add(source);
            }
        } else {
            currentSources = EmptyList.INSTANCE;
        }
        // This list is always empty here; it is copied into a new ArrayList for newInstance.
        List emptyList = EmptyList.INSTANCE;
        List<EditGalleryViewModel.GalleryItem> items = fragment.getViewModel().items.getValue();
        int pos;
        if (items != null) {
            // The position is the image's index in the view model's item list. With no list it
            // falls back to 0, and an image that is not found gives -1 from indexOf.
            int indexOf = items.indexOf(image);
            pos = new Integer(indexOf);
        } else {
            pos = 0;
        }
        NavigationHost navHost = fragment.getNavigationHost();
        // Without a navigation host nothing is opened, and the task still returns Unit.
        if (navHost != null) {
            CoroutineUtils.navigate(navHost,
                    PhotoGalleryFragment.Companion.newInstance(new ArrayList<>(currentSources), new ArrayList<>(emptyList), pos,
                    false, 0L), false, null, 6, null);
        }
        return Unit.INSTANCE;
    }

    public GalleryImagePressedTask(EditGalleryFragment fragment, EditGalleryViewModel.GalleryItem.GalleryImage image, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GalleryImagePressedTask) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
