/*
 * Supplies the empty ArrayMap, from fragment class name to that class's instance tags in the order
 * added, that FragmentNavigator keeps as tagMap.
 */
package app.navigation;

import android.util.ArrayMap;

import java.util.List;

public final class TagMapFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final TagMapFactory INSTANCE = new TagMapFactory();

    public TagMapFactory() {
        super(0);
    }

    @Override
    public final ArrayMap<String, List<String>> invoke() {
        return new ArrayMap<>();
    }
}
