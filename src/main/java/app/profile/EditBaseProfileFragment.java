/*
 * Screen for editing the basic profile, with an age spinner, a name field, an avatar image and a
 * photo strip, backed by two view models scoped to this fragment. User edits are written straight
 * into the current BasicInfo, while observers of the info and gallery LiveData redraw the form.
 * Picked photos come back through onActivityResult and pass through PhotoPicker. Depending on
 * uploadToServer, each one then goes to an avatar save or to the gallery view model. Views are
 * looked up through a cache emptied when the view is destroyed.
 */
package app.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.appbar.MaterialToolbar;
import com.nex3z.flowlayout.FlowLayout;

import app.core.ViewIds;
import app.glide.AppRequestBuilder;
import app.ui.links.CoroutineUtils;
import app.features.user.ProfileInfo;
import app.login.LoginManager;
import app.media.photo.PhotoPicker;
import app.navigation.BaseFragment;
import app.profile.avatar.EditGalleryViewModel;
import unnamed.ProfileGalleryAction;


import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public final class EditBaseProfileFragment extends BaseFragment {
	/**
	 * Routes the next picked photo: true after an avatar click, false after an add-photo tile
	 * click, reset to false once each result is handled.
	 */
	public boolean uploadToServer;

	/**
	 * Map from view id to View, created on first lookup and holding views until onDestroyView
	 * clears it.
	 */
	public HashMap viewCache;

	/**
	 * Built in the constructor; the view model is created on first getValue and kept in this
	 * fragment's own ViewModelStore.
	 */
	public final Lazy infoViewModel;

	public final Lazy galleryViewModel;

	@Override
	public int getLayoutId() {
		return 2131558485;
	}

	public final StateViewModel getInfoViewModel() {
		return (StateViewModel) this.infoViewModel.getValue();
	}

	public final EditGalleryViewModel getGalleryViewModel() {
		return (EditGalleryViewModel) this.galleryViewModel.getValue();
	}

	/**
	 * Static forms of the getters so helper classes such as GalleryImagesCoroutine can reach the
	 * view models.
	 */
	public static final EditGalleryViewModel accessGalleryViewModel(EditBaseProfileFragment fragment) {
		return fragment.getGalleryViewModel();
	}

	public static final StateViewModel accessInfoViewModel(EditBaseProfileFragment fragment) {
		return fragment.getInfoViewModel();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Toolbar toolbar = (MaterialToolbar) this.findViewCached(ViewIds.toolbar);
		toolbar.setNavigationOnClickListener(new ButtonClickListener(0, this));
		// Captured by the spinner listener and the info observer, so both map spinner positions to
		// age strings through this one list.
		ArrayList ageList = new ArrayList(82);
		final List ages = ageList;

		// Ages 18 to 99
		for (int offset = 0; offset < 82; ++offset) {
			ageList.add(String.valueOf(offset + 18));
		}

		Spinner ageSpinner = (Spinner) this.findViewCached(ViewIds.ageSpinner);
		Context context = this.getContext();
		// With no attached context this throws before any adapter or listener is set.
		if (context == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		ageSpinner.setAdapter(new ArrayAdapter(context, 2131558473, ages));
		ageSpinner = (Spinner) this.findViewCached(ViewIds.ageSpinner);
		ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
				StateViewModel viewModel = EditBaseProfileFragment.this.getInfoViewModel();
				// Parses the chosen string back to an int, falling back to 18; every entry is
				// numeric, so the fallback never fires for this list.
				Integer fixedAge = StringsKt.toIntOrNull((String) ages.get(position));
				int age = fixedAge != null ? fixedAge.intValue() : 18;
				// Writes the current BasicInfo in place without setting the LiveData, so the info
				// observer does not rerun; nothing happens while the value is null.
				BasicInfo info = viewModel.basicInfo.getValue();
				if (info != null) {
					info.age = age;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		this.findViewCached(ViewIds.photoPlaceHolderView).setOnClickListener(new ButtonClickListener(1, this));
		TextView nameEditText = (EditText) this.findViewCached(ViewIds.nameEditText);
		nameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				StateViewModel viewModel = EditBaseProfileFragment.this.getInfoViewModel();
				// Stored trimmed, so "  abc " becomes "abc".
				String viewData = StringsKt.trim((CharSequence) String.valueOf(s)).toString();
				BasicInfo info = viewModel.basicInfo.getValue();
				if (info != null) {
					info.name = viewData;
				}
			}
		});
		((ImageView) this.findViewCached(ViewIds.imageAvatar)).setOnClickListener(new ButtonClickListener(2, this));
		// Redraws the form from each emitted BasicInfo while the view lifecycle is active; null
		// fields leave their widget unchanged.
		this.getInfoViewModel().basicInfo.observe(this.getViewLifecycleOwner(), new Observer() {
			@Override
			public final void onChanged(Object value) {
				BasicInfo info = (BasicInfo) value;
				if (info.age != null) {
					Iterator iterator = ages.iterator();
					// Linear search for the age string: age 25 is found at index 7, while an age
					// outside 18 to 99 gives -1 and falls back to position 0, the "18" entry.
					int index = 0;
					while (true) {
						if (!iterator.hasNext()) {
							index = -1;
							break;
						}
						if (Intrinsics.areEqual((String) iterator.next(), String.valueOf(info.age))) {
							break;
						}
						index++;
					}
					int selection = index == -1 ? 0 : index;
					((Spinner) EditBaseProfileFragment.this.findViewCached(ViewIds.ageSpinner)).setSelection(selection);
				}

				// setText fires the TextWatcher above, which stores the trimmed text back into the
				// same BasicInfo.
				if (info.name != null) {
					((EditText) EditBaseProfileFragment.this.findViewCached(ViewIds.nameEditText)).setText(info.name);
				}

				// This observer shows only the local path and does not read headerImageUrl.
				String path = info.headerImagePath;
				if (path != null) {
					AppRequestBuilder<Drawable> request = CoroutineUtils.glide(EditBaseProfileFragment.this).load(path);
					com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
					transformations[0] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
					int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(4);
					transformations[1] = new RoundedCorners(radius);
					request.transforms(transformations).into((ImageView) EditBaseProfileFragment.this.findViewCached(ViewIds.imageAvatar));
				}
			}
		});
		EditGalleryViewModel vm = this.getGalleryViewModel();
		Context loginContext = this.getContext();
		if (loginContext == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		// Lazily creates the shared LoginManager with this context on first use; later calls reuse
		// it.
		if (LoginManager.instance == null) {
			LoginManager.instance = new LoginManager(loginContext);
		}
		LoginManager loginManager = LoginManager.instance;
		ProfileInfo loginInfo = loginManager.getLoginInfo();
		// With no login info, loadImages receives null.
		vm.loadImages(loginInfo != null ? loginInfo.getPhotos() : null);
		this.getGalleryViewModel().data.observe(this.getViewLifecycleOwner(), new Observer() {
			@Override
			public final void onChanged(Object value) {
				// Rebuilds the strip from scratch on each emission, so views from the previous
				// list never remain.
				Iterable items = (List) value;
				EditBaseProfileFragment fragment = EditBaseProfileFragment.this;
				((FlowLayout) fragment.findViewCached(ViewIds.photoFlowLayout)).removeAllViews();
				// A list of four images draws images 0 and 1, then one add tile at index 2 and
				// stops, so the strip holds at most three views. An empty list leaves it empty.
				int index = 0;
				for (Object element : items) {
					int nextIndex = index + 1;
					EditGalleryViewModel.GalleryItem item = (EditGalleryViewModel.GalleryItem) element;
					// From the third item on, a single add-photo tile is shown instead
					if (index > 1) {
						FlowLayout layout = (FlowLayout) fragment.findViewCached(ViewIds.photoFlowLayout);
						fragment.addPhotoPlaceholder(layout);
						break;
					}
					if (item instanceof EditGalleryViewModel.GalleryItem.GalleryImage) {
						ViewGroup group = (FlowLayout) fragment.findViewCached(ViewIds.photoFlowLayout);
						EditGalleryViewModel.GalleryItem.GalleryImage image = (EditGalleryViewModel.GalleryItem.GalleryImage) item;
						Context context = fragment.getContext();
						if (context == null) {
							Intrinsics.throwNpe();
							throw null;
						}
						// Each image tile gets two ProfileGalleryAction instances bound to this
						// fragment and image, differing only in mode 0 and 1.
						ProfileGalleryAction firstAction = new ProfileGalleryAction(0, fragment, image);
						ProfileGalleryAction secondAction = new ProfileGalleryAction(1, fragment, image);
						group.addView(new EditGalleryFragment.GalleryImage(image, context, null, firstAction, secondAction));
					} else if (item instanceof EditGalleryViewModel.GalleryItem.GalleryPlaceholder) {
						FlowLayout layout = (FlowLayout) fragment.findViewCached(ViewIds.photoFlowLayout);
						fragment.addPhotoPlaceholder(layout);
					}
					index = nextIndex;
				}
			}
		});
		((AppCompatButton) this.findViewCached(ViewIds.carryOutButton)).setOnClickListener(new ButtonClickListener(3, this));
	}

	/**
	 * Adds an 88dp square add-photo tile with 20dp padding; its click clears uploadToServer before
	 * opening the source dialog.
	 */
	public final void addPhotoPlaceholder(FlowLayout layout) {
		ImageView imageView = new ImageView(this.getContext());
		imageView.setBackgroundResource(2131231151);
		imageView.setImageResource(2131231230);
		int padding = com.blankj.utilcode.util.ConvertUtils.dp2px(20);
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setOnClickListener(new PhotoPickerClickListener(this));
		float size = 88;
		int width = com.blankj.utilcode.util.ConvertUtils.dp2px(size);
		int height = com.blankj.utilcode.util.ConvertUtils.dp2px(size);
		layout.addView(imageView, new ViewGroup.LayoutParams(width, height));
	}

	/**
	 * Request and result codes are passed on unchecked; the work runs in a PhotoResultCoroutine
	 * launched through runOnUI.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.launch(new PhotoResultCoroutine(requestCode, resultCode, data, null));
	}

	@DebugMetadata(c = "ink.fury.idateon.features.user.female.profile.EditBaseProfileFragment$onActivityResult$1", f = "EditBaseProfileFragment.kt", l = {}, m = "invokeSuspend")
	final class PhotoResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
		// Set by create from the value passed in; invokeSuspend reads the fragment's context
		// instead.
		public Context context;

		private final int requestCode;

		private final int resultCode;

		private final Intent data;

		PhotoResultCoroutine(int requestCode, int resultCode, Intent data, Continuation completion) {
			super(2, completion);
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}

		@Override
		public final Continuation<Unit> create(Object value, Continuation<?> completion) {
			PhotoResultCoroutine coroutine = new PhotoResultCoroutine(requestCode, resultCode, data, completion);
			coroutine.context = (Context) value;
			return (Continuation) coroutine;
		}

		@Override
		public final Object invoke(Object value, Object completion) {
			// The body has no suspension point, so it runs to the end inside this call.
			return ((PhotoResultCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object result) {
			PhotoPicker picker = PhotoPicker.INSTANCE;
			Context context = EditBaseProfileFragment.this.getContext();
			if (context == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			// Errors go to the shared ShowErrorHandler; a picked file path goes to
			// PhotoResultCallback.
			picker.onActivityResult(context, requestCode, resultCode, data, ShowErrorHandler.INSTANCE, new PhotoResultCallback());
			return Unit.INSTANCE;
		}

		final class PhotoResultCallback extends Lambda implements Function1 {
			PhotoResultCallback() {
				super(1);
			}

			/**
			 * Lets AvatarLoadCallback reach the fragment from outside this inner class.
			 */
			final EditBaseProfileFragment getFragment() {
				return EditBaseProfileFragment.this;
			}

			@Override
			public Object invoke(Object value) {
				String path = (String) value;
				EditBaseProfileFragment fragment = EditBaseProfileFragment.this;
				// Avatar picks are saved right away, gallery picks go to the gallery view model
				if (fragment.uploadToServer) {
					StateViewModel avatarViewModel = fragment.getInfoViewModel();
					Context context = EditBaseProfileFragment.this.getContext();
					if (context == null) {
						Intrinsics.throwNpe();
						throw null;
					}
					AvatarLoadCallback callback = new AvatarLoadCallback(this, path);
					// The save runs in the info view model's scope, so it outlives this view;
					// AvatarLoadCallback therefore checks that the avatar view still exists.
					CoroutineUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(avatarViewModel), null, null, (scope, continuation) -> SaveAvatarCoroutineKt.SaveAvatarCoroutine(avatarViewModel, context, path, callback, continuation), 3, null);
				} else {
					EditGalleryViewModel galleryViewModel = fragment.getGalleryViewModel();
					Context context = EditBaseProfileFragment.this.getContext();
					if (context == null) {
						Intrinsics.throwNpe();
						throw null;
					}
					galleryViewModel.onSelectedImage(context, path);
				}

				// Reset after either branch, so each avatar upload needs its own avatar click.
				EditBaseProfileFragment.this.uploadToServer = false;
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * On a miss it searches the root view. With no root view it returns null and caches nothing. A
	 * lookup that finds nothing stores null, which reads as a miss, so it is retried next time.
	 */
	public View findViewCached(int key) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(key);
		if (view == null) {
			View root = getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(key);
			this.viewCache.put(key, view);
		}

		return view;
	}

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops references to views of the destroyed hierarchy so a recreated view tree gets fresh
		// lookups.
		this.clearViewCache();
	}

	public final void showPhotoSourceDialog() {
		// Item 0 asks PhotoPicker to take a photo via the hosting activity, and any other item
		// picks an image with this fragment as caller. The dialog is cancelable, leaving
		// uploadToServer as the caller set it.
		androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this.getContext(), 2131820569);
		builder.setCancelable(true);
		builder.setTitle("Picture Selector");
		String[] items = new String[]{"Take photo", "From Gallery"};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				PhotoPicker picker = PhotoPicker.INSTANCE;
				if (which == 0) {
					picker.requestTakePhoto(EditBaseProfileFragment.this.getActivity());
				} else {
					PhotoPicker.pickImage$default(picker, EditBaseProfileFragment.this, 0, 2);
				}
			}
		};
		builder.setItems(items, listener);
		builder.show();
	}

	public EditBaseProfileFragment() {
		// FragmentProvider returns this fragment and ViewModelStoreProvider reads its
		// ViewModelStore, so both view models use this fragment's store and default factory; the
		// mode values behave the same.
		FragmentProvider profileProvider = new FragmentProvider(0, this);
		KClass infoClass = Reflection.getOrCreateKotlinClass(StateViewModel.class);
		ViewModelStoreProvider provider = new ViewModelStoreProvider(0, profileProvider);
		kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> profileFactory = this::getDefaultViewModelProviderFactory;
		this.infoViewModel = new ViewModelLazy(infoClass, provider, profileFactory);
		FragmentProvider galleryProvider = new FragmentProvider(1, this);
		KClass galleryClass = Reflection.getOrCreateKotlinClass(EditGalleryViewModel.class);
		provider = new ViewModelStoreProvider(1, galleryProvider);
		kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> galleryFactory = this::getDefaultViewModelProviderFactory;
		this.galleryViewModel = new ViewModelLazy(galleryClass, provider, galleryFactory);
	}

	// profile: the forms the editor's listeners call
	public final app.navigation.NavigationHost getParentNavigationHost() {
		return navigationHost();
	}

	/**
	 * The three launch helpers all hand their block to runOnUI.
	 */
	final kotlinx.coroutines.Job launch(PhotoResultCoroutine block) {
		return runOnUI(block);
	}

	public final kotlinx.coroutines.Job launch(UploadAllInfoCoroutine block) {
		return runOnUI(block);
	}

	public final kotlinx.coroutines.Job launchCoroutine(GalleryImagesCoroutine block) {
		return runOnUI(block);
	}
}
