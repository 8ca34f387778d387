/*
 * A Kotlin lambda object that fills a mutable map in place. It puts the captured target uid under
 * target_uid and the index under index, overwriting existing entries, then returns Unit.
 */
package app.features.user.api.actions;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetUidIndexParams extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final int $index;
    public final long $targetUid;

    /**
     * The two values are fixed at construction, so every invoke writes the same pair.
     */
    public TargetUidIndexParams(long targetUid, int index) {
        super(1);
        this.$targetUid = targetUid;
        this.$index = index;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Map<String, Object> receiver = map;
        if (receiver != null) {
            receiver.put("target_uid", Long.valueOf(this.$targetUid));
            receiver.put("index", Integer.valueOf(this.$index));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
