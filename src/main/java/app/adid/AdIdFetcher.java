/*
 * Looks up the device's advertising ID and limit-ad-tracking flag from Google Play services as a
 * coroutine body, then hands both to a two-argument callback. create binds a fresh copy to the
 * given scope, and invoke builds that copy and runs invokeSuspend at once. invokeSuspend does the
 * lookup. The callback gets the result on success and on the two logged failures. The repairable
 * Play services error instead propagates to the coroutine.
 */
package app.adid;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "pub.fury.uuid.AdIdHelper$getAdId$1", f = "AdIdHelper.kt", l = {}, m = "invokeSuspend")
public final class AdIdFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context $context;
    public final Function2 $callback;

    public AdIdFetcher(Context context, Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$callback = function2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance carrying the same context and callback, so the instance
        // held by the caller can be reused; a null completion is rejected.
        if (continuation != null) {
            AdIdFetcher AdIdFetcherVar = new AdIdFetcher(this.$context, this.$callback, continuation);
            AdIdFetcherVar.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) AdIdFetcherVar;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Unit passed to invokeSuspend is only a start signal; the real inputs are the
        // captured context and callback.
        return ((AdIdFetcher) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // str and z are declared before the try, so each catch branch reports whatever they hold
        // at the point of failure.
        String str = "unknown";
        CoroutineUtils.throwOnFailure(obj);
        boolean z = false;
        try {
            // If this lookup throws IOException or GooglePlayServicesNotAvailableException, the failure
            // is logged and the callback still
            // runs with "unknown" and false.
            com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this.$context);
            String id = adInfo.getId();
            // A null ID keeps the "unknown" default, so the callback never receives a null ID from
            // this method.
            if (id != null) {
                str = id;
            }
            // isLimitAdTrackingEnabled is true when the user has opted out of ad personalisation;
            // it is forwarded unchanged as the second callback argument.
            z = adInfo.isLimitAdTrackingEnabled();
            this.$callback.invoke(str, Boolean.valueOf(z));
        } catch (IOException e) {
            Log.d("AdId", "Google Play Services Not Available Exception", e);
            this.$callback.invoke(str, Boolean.valueOf(z));
        } catch (GooglePlayServicesNotAvailableException e2) {
            Log.d("AdId", "Google Play Services Not Available Exception", e2);
            this.$callback.invoke(str, Boolean.valueOf(z));
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e3) {
            // Not handled here: it leaves the coroutine as it is.
            throw sneakyThrow(e3);
        }
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler treats the call site as ending the branch; the method itself never returns.
        throw (T) thrown;
    }
}
