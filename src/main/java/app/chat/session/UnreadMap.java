/*
 * A one-argument function that stores the captured unread count, boxed as Integer, under the key
 * unread in the map it is given and returns Unit.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class UnreadMap extends Lambda implements Function1 {
    public final int $unread;

    public UnreadMap(int unread) {
        super(1);
        this.$unread = unread;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // Throws on a null map.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("unread", Integer.valueOf(this.$unread));
        return Unit.INSTANCE;
    }
}
