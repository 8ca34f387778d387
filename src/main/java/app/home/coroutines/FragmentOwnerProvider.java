/*
 * Supplies the ViewModelStore of the fragment's host activity, so view models obtained through it
 * are activity-scoped rather than fragment-scoped.
 */
package app.home.coroutines;

import androidx.fragment.app.Fragment;

public final class FragmentOwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke only after attachment.
        return this.fragment.requireActivity().getViewModelStore();
    }

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
