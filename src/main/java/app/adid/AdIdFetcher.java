package app.adid;

import a0.a.f0_2;

import android.content.Context;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import g0.j.a.c.c.g;

import java.io.IOException;

import k0.n;
import k0.q.d_2;
import k0.q.k.a.e;
import k0.q.k.a.h_2;
import k0.t.b.p;
import k0.t.c.i_2;

/**
 * Coroutine body that looks up the advertising id and reports it through the callback.
 */
@e(c = "pub.fury.uuid.AdIdHelper$getAdId$1", f = "AdIdHelper.kt", l = {}, m = "invokeSuspend")
public final class AdIdFetcher extends h_2 implements p {
    public f0_2 scope;
    public final Context $context;
    public final p $callback;

    public AdIdFetcher(Context context, p function2, d_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$callback = function2;
    }

    // Builds a fresh instance bound to the given continuation and scope. K then runs it at once
    // with a unit input.
    @Override
    public final d_2<n> f(Object obj, d_2<?> continuation) {
        if (continuation != null) {
            AdIdFetcher AdIdFetcherVar = new AdIdFetcher(this.$context, this.$callback, continuation);
            AdIdFetcherVar.scope = (f0_2) obj;
            return (d_2<n>) (d_2) AdIdFetcherVar;
        }
        i_2.f("completion");
        throw null;
    }

    @Override
    public final Object K(Object obj, Object obj2) {
        return ((AdIdFetcher) (Object) f(obj, (d_2) obj2)).h(n.a);
    }

    @Override
    public final Object h(Object obj) {
        // Fallback reported when the lookup fails or returns no id.
        String str = "unknown";
        CoroutineUtils.throwOnFailure(obj);
        boolean z = false;
        try {
            // If this lookup throws IOException or g, the failure is logged and the callback still
            // runs with "unknown" and false.
            g0.j.a.c.a.a.a.a_2 adInfo = g0.j.a.c.a.a.a.b(this.$context);
            String id = adInfo.a;
            if (id != null) {
                str = id;
            }
            z = adInfo.b;
            this.$callback.K(str, Boolean.valueOf(z));
        } catch (IOException e) {
            Log.d("AdId", "Google Play Services Not Available Exception", e);
            this.$callback.K(str, Boolean.valueOf(z));
        } catch (g e2) {
            Log.d("AdId", "Google Play Services Not Available Exception", e2);
            this.$callback.K(str, Boolean.valueOf(z));
        }
        return n.a;
    }
}
