/*
 * Puts the target uid fixed at construction into a caller's mutable map under target_uid,
 * replacing any earlier value. It returns Unit.
 */
package app.features.user.api.actions;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetUidParams3 extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final long $targetUid;

    public TargetUidParams3(long targetUid) {
        super(1);
        this.$targetUid = targetUid;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Map<String, Object> receiver = map;
        // A null map is rejected by the Kotlin receiver check, which throws.
        if (receiver != null) {
            receiver.put("target_uid", Long.valueOf(this.$targetUid));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
