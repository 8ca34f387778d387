/*
 * Supplies the empty ArrayMap, from instance tag to pending CompletableDeferred, that each
 * FragmentNavigator builds through CoroutineUtils.lazy for its deferredMap.
 */
package app.navigation;

import kotlinx.coroutines.CompletableDeferred;

import android.util.ArrayMap;

public final class DeferredMapFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final DeferredMapFactory INSTANCE = new DeferredMapFactory();

    public DeferredMapFactory() {
        super(0);
    }

    @Override
    public final ArrayMap<String, CompletableDeferred<Object>> invoke() {
        return new ArrayMap<>();
    }
}
