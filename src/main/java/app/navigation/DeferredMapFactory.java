package app.navigation;

import a0.a.r;

import android.util.ArrayMap;

/**
 * Creates the per-navigator map from fragment tag to its pending deferred.
 */
public final class DeferredMapFactory extends k0.t.c.j implements k0.t.b.a {

    public static final DeferredMapFactory INSTANCE = new DeferredMapFactory();

    public DeferredMapFactory() {
        super(0);
    }

    @Override
    public final ArrayMap<String, r<Object>> invoke() {
        return new ArrayMap<>();
    }
}
