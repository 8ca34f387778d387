package app.navigation;

import android.util.ArrayMap;

import java.util.List;

/**
 * Creates the per-navigator map from fragment class name to its tags.
 */
public final class TagMapFactory extends k0.t.c.j implements k0.t.b.a {

    public static final TagMapFactory INSTANCE = new TagMapFactory();

    public TagMapFactory() {
        super(0);
    }

    @Override
    public final ArrayMap<String, List<String>> invoke() {
        return new ArrayMap<>();
    }
}
