package app.home.coroutines;

import androidx.fragment.app.Fragment;

public final class FragmentOwnerProvider extends k0.t.c.j implements k0.t.b.a {
    @Override
    public Object invoke() {
        return g0.b.b.a.a.m(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
    }

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
