package app.user.profile;

import app.navigation.BaseFragment;

/**
 * The gallery screen whose adapter clicks GalleryFragmentCoroutine handles; the profile side's
 * form of app.ui.gallery.GalleryFragment.AdapterFactory.
 */
public final class GalleryAdapterProvider {
    public final BaseFragment fragment;

    public GalleryAdapterProvider(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
