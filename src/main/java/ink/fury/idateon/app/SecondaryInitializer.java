package ink.fury.idateon.app;

import app.ui.links.CoroutineUtils;

import k0.n;
import k0.q.d_2;
import k0.q.k.a.e;
import k0.q.k.a.h_2;
import k0.t.b.l;
import k0.t.c.i_2;

/**
 * Suspend block that only starts links and returns unit.
 */
@e(c = "ink.fury.idateon.app.IMApp$1$2", f = "IMApp.kt", l = {}, m = "invokeSuspend")
public final class SecondaryInitializer extends h_2 implements l {
    public SecondaryInitializer(d_2 continuation) {
        super(1, continuation);
    }

    // T and h both start links. The completion passed to T must be non-null, or the call ends in a
    // throw.
    @Override
    public final Object T(Object obj) {
        d_2 continuation = (d_2) obj;
        if (continuation != null) {
            continuation.getContext();
            CoroutineUtils.throwOnFailure(n.a);
            CoroutineUtils.startLinks();
            return n.a;
        }
        i_2.f("completion");
        throw null;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        CoroutineUtils.startLinks();
        return n.a;
    }
}
