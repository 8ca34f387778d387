package app.home.coroutines;

import a0.a.l0_2;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;
import app.navigation.TransitionAnim;
import app.ui.links.CoroutineUtils;

public final class HomeNavigator extends FragmentNavigator {
    @Override
    public <T> l0_2<T> addFragmentDeferred(Fragment fragment, boolean flag, TransitionAnim anim) {
        if (!(fragment instanceof HomeFragment))
            CoroutineUtils.setLightStatusBar(false, null, 2);

        return super.addFragmentDeferred(fragment, flag, anim);
    }

    @Override
    public <T> l0_2<T> setRootFragment(final Fragment fragment) {
        if (!(fragment instanceof HomeFragment))
            CoroutineUtils.setLightStatusBar(false, null, 2);

        return super.setRootFragment(fragment);
    }

    public HomeNavigator(e0.m.a.j fragmentManager, int containerViewId) {
        super(fragmentManager, containerViewId);
    }
}
