package app.navigation;

import androidx.fragment.app.Fragment;

import e0.m.a.s;

/**
 * Calls h then i on the same fragment. popUpTo uses this when no back stack entry carries the
 * fragment's tag.
 */
public final class RemoveFragmentAction extends k0.t.c.j implements k0.t.b.l {

    public final Fragment fragment;

    public RemoveFragmentAction(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object T(Object obj) {
        s receiver = (s) obj;
        if (receiver == null) {
            k0.t.c.i_2.f("$receiver");
            throw null;
        }
        receiver.h(fragment);
        receiver.i(fragment);
        return k0.n.a;
    }
}
