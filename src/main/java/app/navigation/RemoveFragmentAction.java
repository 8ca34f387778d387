/*
 * Transaction body that takes one fragment out of its FragmentManager. popUpTo hands it to
 * performTransactionWithDefaults with mask 3, which applies it to a fresh transaction and commits
 * with state loss allowed.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hides then removes the fragment. popUpTo uses this when no back stack entry carries the
 * fragment's tag.
 */
public final class RemoveFragmentAction extends Lambda implements Function1 {

    /**
     * Captured at construction; every invoke hides and removes this same instance.
     */
    public final Fragment fragment;

    public RemoveFragmentAction(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        FragmentTransaction receiver = (FragmentTransaction) obj;
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        receiver.hide(fragment);
        receiver.remove(fragment);
        return Unit.INSTANCE;
    }
}
