package app.navigation;

import androidx.fragment.app.Fragment;

/**
 * Matches strings equal to the fragment's C. A null element throws rather than being skipped.
 */
public final class TagMatchPredicate extends k0.t.c.j implements k0.t.b.l {

    public final Fragment fragment;

    public TagMatchPredicate(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object T(Object obj) {
        String it = (String) obj;
        if (it != null) {
            return Boolean.valueOf(k0.t.c.i_2.a(it, fragment.C));
        }
        k0.t.c.i_2.f("it");
        throw null;
    }
}
