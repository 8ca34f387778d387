package app.navigation;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Supplies the counter shared by all FragmentNavigator log tags, starting at 0.
 */
public final class NavigatorIdCounterFactory extends k0.t.c.j implements k0.t.b.a {

    public static final NavigatorIdCounterFactory INSTANCE = new NavigatorIdCounterFactory();

    public NavigatorIdCounterFactory() {
        super(0);
    }

    @Override
    public final AtomicLong invoke() {
        return new AtomicLong(0);
    }
}
