/*
 * Parameter-map builder that puts the uids string captured at construction into the map under the
 * key uids, rejecting a null map.
 */
package app.request.params;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class UidsParams extends Lambda implements Function1
{
    /**
     * Put into the map as one String exactly as passed in; no null check is made on it.
     */
    public final String uids;

    public UidsParams(String uids)
    {
        super(1);
        this.uids = uids;
    }

    @Override
    public Object invoke(Object obj)
    {
        Map<String, Object> $receiver = (Map<String, Object>)obj;
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // A null uids still reaches put, so whether that is accepted depends on the map
        // implementation.
        $receiver.put("uids", this.uids);
        return Unit.INSTANCE;
    }
}
