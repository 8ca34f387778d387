package app.features.user.api.actions;

import java.util.Map;

import k0.Unit;
import k0.t.b.Function1;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

/**
 * Fills a request map with target_uid and index. Existing values for both keys are replaced, and a
 * null map throws.
 */
public final class TargetUidIndexParams extends Lambda implements Function1<Map<String, Object>, Unit> {
    public final int $index;
    public final long $targetUid;

    public TargetUidIndexParams(long targetUid, int index) {
        super(1);
        this.$targetUid = targetUid;
        this.$index = index;
    }

    @Override
    public Unit T(Map<String, Object> map) {
        Map<String, Object> receiver = map;
        if (receiver != null) {
            receiver.put("target_uid", Long.valueOf(this.$targetUid));
            receiver.put("index", Integer.valueOf(this.$index));
            return Unit.a;
        }
        Intrinsics.f("$receiver");
        throw null;
    }
}
