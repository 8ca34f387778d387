/*
 * Builder for request parameters: invoking it adds one target_uid entry, holding the id fixed when
 * the object was created, to the given map, and rejects a null map.
 */
package app.request.params;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class TargetUidLookupParams extends Lambda implements Function1
{
    /**
     * Fixed at construction and written unchanged on every invocation.
     */
    public final long targetUid;

    public TargetUidLookupParams(long targetUid)
    {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public Object invoke(Object obj)
    {
        Map<String, Object> $receiver = (Map<String, Object>)obj;
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // Boxed to a Long; an earlier target_uid entry in the same map is replaced.
        $receiver.put("target_uid", this.targetUid);
        return Unit.INSTANCE;
    }
}
