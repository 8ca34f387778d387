package app.navigation;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches strings equal to the fragment's tag. A null element throws rather than being skipped.
 */
public final class TagMatchPredicate extends Lambda implements Function1 {

    public final Fragment fragment;

    public TagMatchPredicate(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        String it = (String) obj;
        if (it != null) {
            return Boolean.valueOf(Intrinsics.areEqual(it, fragment.getTag()));
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
