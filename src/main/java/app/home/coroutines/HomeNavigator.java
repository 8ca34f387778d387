/*
 * A fragment navigator that takes the status bar out of light mode before delegating each add or
 * root replacement to FragmentNavigator. It does this only when the new fragment is not a
 * HomeFragment, so HomeFragment screens leave the status bar unchanged.
 */
package app.home.coroutines;

import kotlinx.coroutines.Deferred;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;
import app.navigation.TransitionAnim;
import app.ui.links.CoroutineUtils;

public final class HomeNavigator extends FragmentNavigator {
    @Override
    public <T> Deferred<T> addFragmentDeferred(Fragment fragment, boolean flag, TransitionAnim anim) {
        if (!(fragment instanceof HomeFragment))
            CoroutineUtils.setLightStatusBar(false, null, 2);

        return super.addFragmentDeferred(fragment, flag, anim);
    }

    @Override
    public <T> Deferred<T> setRootFragment(final Fragment fragment) {
        if (!(fragment instanceof HomeFragment))
            CoroutineUtils.setLightStatusBar(false, null, 2);

        return super.setRootFragment(fragment);
    }

    public HomeNavigator(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId) {
        super(fragmentManager, containerViewId);
    }
}
