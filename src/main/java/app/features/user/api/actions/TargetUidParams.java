package app.features.user.api.actions;

import java.util.Map;

import k0.Unit;
import k0.t.b.Function1;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

/**
 * Puts target_uid into the given request map, replacing any earlier value. A null map throws.
 */
public final class TargetUidParams extends Lambda implements Function1<Map<String, Object>, Unit> {
    public final long $targetUid;

    public TargetUidParams(long targetUid) {
        super(1);
        this.$targetUid = targetUid;
    }

    @Override
    public Unit T(Map<String, Object> map) {
        Map<String, Object> receiver = map;
        if (receiver != null) {
            receiver.put("target_uid", Long.valueOf(this.$targetUid));
            return Unit.a;
        }
        Intrinsics.f("$receiver");
        throw null;
    }
}
