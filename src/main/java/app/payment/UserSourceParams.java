package app.payment;

import java.util.Map;

import k0.Unit;
import k0.t.b.Function1;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

public final class UserSourceParams extends Lambda implements Function1 {
    public final long targetUid;
    public final String source;

    /**
     * Puts target_uid, boxed as a Long, and source into the given map, replacing earlier values
     * under those keys. A null map throws.
     */
    @Override
    public Object invoke(Object receiver) {
        Map<String, Object> invoke = (Map<String, Object>) receiver;
        if (invoke == null) {
            Intrinsics.f("$receiver");
            throw null;
        }
        invoke.put("target_uid", targetUid);
        invoke.put("source", source);
        return Unit.INSTANCE;
    }

    public UserSourceParams(long targetUid, String source) {
        super(1);
        this.targetUid = targetUid;
        this.source = source;
    }
}
