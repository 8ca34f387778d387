/*
 * Receives an (id, limited-tracking) pair in the shape AdIdFetcher passes to its callback, records
 * it in AdIdCache and resumes a waiting continuation with it.
 */
package app.adid;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdIdForwarder extends Lambda implements Function2 {
    public final CancellableContinuation $channel;

    public AdIdForwarder(CancellableContinuation channel) {
        super(2);
        this.$channel = channel;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        if (str != null) {
            // The cache is written before resuming, so code continuing from the continuation
            // already sees the same AdIdResp there.
            AdIdResp adIdResp = AdIdCache.lastResponse = new AdIdResp(str, booleanValue);
            this.$channel.resumeWith(adIdResp);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(str, "id");
        throw null;
    }
}
