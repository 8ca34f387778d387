package app.navigation;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hides and removes every fragment in the manager, then adds the new one and makes it the
 * primary navigation fragment. The fragment list is read when the action runs, not when it is built.
 */
public final class ReplaceFragmentAction extends Lambda implements Function1 {

    public final FragmentManager fragmentManager;
    public final Fragment fragment;
    public final String tag;
    public final FragmentNavigator navigator;

    public ReplaceFragmentAction(FragmentManager fragmentManager, FragmentNavigator navigator, Fragment fragment, String tag) {
        super(1);
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object obj) {
        FragmentTransaction receiver = (FragmentTransaction) obj;
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        Iterable<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkExpressionValueIsNotNull(fragments, "fragments");
        // The loop variable shadows the field. After the loop, fragment again means the new root.
        for (Fragment fragment : fragments) {
            receiver.hide(fragment);
            receiver.remove(fragment);
        }
        receiver.add(navigator.containerId, fragment, tag);
        receiver.setPrimaryNavigationFragment(fragment);
        return Unit.INSTANCE;
    }
}
