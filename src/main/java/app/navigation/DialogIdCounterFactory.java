/*
 * Supplies a per-navigator AtomicLong starting at 0; FragmentNavigator takes successive values
 * from it as the numeric suffix of each fragment tag.
 */
package app.navigation;

import java.util.concurrent.atomic.AtomicLong;

public final class DialogIdCounterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final DialogIdCounterFactory INSTANCE = new DialogIdCounterFactory();

    public DialogIdCounterFactory() {
        super(0);
    }

    @Override
    public final AtomicLong invoke() {
        return new AtomicLong(0);
    }
}
