package app.navigation;

import androidx.fragment.app.Fragment;

import e0.m.a.s;

/**
 * Applies h and i to every fragment in the manager, then adds the new one with g and passes it to
 * k. The fragment list is read when the action runs, not when it is built.
 */
public final class ReplaceFragmentAction extends k0.t.c.j implements k0.t.b.l {

    public final e0.m.a.j fragmentManager;
    public final Fragment fragment;
    public final String tag;
    public final FragmentNavigator navigator;

    public ReplaceFragmentAction(e0.m.a.j fragmentManager, FragmentNavigator navigator, Fragment fragment, String tag) {
        super(1);
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public Object T(Object obj) {
        s receiver = (s) obj;
        if (receiver == null) {
            k0.t.c.i_2.f("$receiver");
            throw null;
        }
        Iterable<Fragment> fragments = fragmentManager.i();
        k0.t.c.i_2.b(fragments, "fragments");
        // The loop variable shadows the field. After the loop, fragment again means the new root.
        for (Fragment fragment : fragments) {
            receiver.h(fragment);
            receiver.i(fragment);
        }
        receiver.g(navigator.containerId, fragment, tag, 1);
        receiver.k(fragment);
        return k0.n.a;
    }
}
