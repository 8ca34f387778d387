package app.home.coroutines;

import app.base.scoped.ScopedActivity;
import app.error.either.InvalidSignatureException;
import app.request.helpers.RequestHelpersKt;
import app.ui.links.CoroutineUtils;

@k0.q.k.a.e(c = "ink.fury.idateon.features.home.UtilsKt$verifySignature$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class VerifySignatureLambda extends k0.q.k.a.h_2 implements k0.t.b.l {
    @Override
    public final Object T(Object completionObject) {
        try {
            final k0.q.d_2 completion = (k0.q.d_2) completionObject;
            if (completion == null) {
                k0.t.c.i_2.f("completion");
            }
            final ScopedActivity signatureInfo = this.signatureInfo;
            completion.getContext();
            CoroutineUtils.throwOnFailure(k0.n.a);
            if (RequestHelpersKt.checkSignature(signatureInfo) != 1) {
                final String state = e0.u.z.r();
                k0.t.c.i_2.b(state, "AppUtils.getAppSignatureSHA1()");
                throw new InvalidSignatureException(state);
            }
            return k0.n.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object h(Object result) {
        try {
            CoroutineUtils.throwOnFailure(result);
            if (RequestHelpersKt.checkSignature(this.signatureInfo) != 1) {
                final String state = e0.u.z.r();
                k0.t.c.i_2.b(state, "AppUtils.getAppSignatureSHA1()");
                throw new InvalidSignatureException(state);
            }
            return k0.n.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final ScopedActivity signatureInfo;
    public VerifySignatureLambda(ScopedActivity scopedActivity, k0.q.d_2 continuation) {
        super(1, continuation);
        this.signatureInfo = scopedActivity;
    }
}
