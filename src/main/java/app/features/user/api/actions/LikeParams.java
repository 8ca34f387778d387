/*
 * A Kotlin lambda object run on a mutable map. It writes the captured target uid under target_uid
 * and the like flag under is_like, replacing any earlier values at those keys, and returns Unit.
 */
package app.features.user.api.actions;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LikeParams extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final boolean $isLike;
    public final long $targetUid;

    public LikeParams(long targetUid, boolean isLike) {
        // super(1) records the lambda's arity: invoke takes one argument.
        super(1);
        this.$targetUid = targetUid;
        this.$isLike = isLike;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Map<String, Object> receiver = map;
        // A null map fails the receiver check, which throws.
        if (receiver != null) {
            receiver.put("target_uid", Long.valueOf(this.$targetUid));
            receiver.put("is_like", Boolean.valueOf(this.$isLike));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
