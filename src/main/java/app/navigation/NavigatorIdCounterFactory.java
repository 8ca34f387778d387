/*
 * Supplies the AtomicLong, starting at 0, that all FragmentNavigator instances share to number
 * their log tags NAVIGATOR0, NAVIGATOR1 and so on.
 */
package app.navigation;

import java.util.concurrent.atomic.AtomicLong;

public final class NavigatorIdCounterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final NavigatorIdCounterFactory INSTANCE = new NavigatorIdCounterFactory();

    public NavigatorIdCounterFactory() {
        super(0);
    }

    @Override
    public final AtomicLong invoke() {
        return new AtomicLong(0);
    }
}
