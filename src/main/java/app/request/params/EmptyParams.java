/*
 * Parameter-map builder that checks the map it receives is not null and then adds no entries,
 * returning Unit.
 */
package app.request.params;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class EmptyParams extends Lambda implements Function1
{
    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final EmptyParams INSTANCE = new EmptyParams();

    public EmptyParams()
    {
        super(1);
    }

    @Override
    public Object invoke(Object obj)
    {
        Map<String, Object> $receiver = (Map<String, Object>)obj;
        // Intrinsics.checkNotNullParameter throws when handed null, so a null map fails with a
        // message naming $receiver and the throw below is never reached.
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
