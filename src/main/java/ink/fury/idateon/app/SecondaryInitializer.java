/*
 * Suspend lambda that starts links through CoroutineUtils.startLinks and completes with Unit.
 * invoke does this directly for a given continuation, and invokeSuspend does the same work, so
 * each call through either entry point triggers the start.
 */
package ink.fury.idateon.app;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "ink.fury.idateon.app.IMApp$1$2", f = "IMApp.kt", l = {}, m = "invokeSuspend")
public final class SecondaryInitializer extends SuspendLambda implements Function1<Object, Object> {
    public SecondaryInitializer(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // A null continuation throws before startLinks is called.
        if (continuation != null) {
            continuation.getContext();
            CoroutineUtils.throwOnFailure(Unit.INSTANCE);
            CoroutineUtils.startLinks();
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        CoroutineUtils.startLinks();
        return Unit.INSTANCE;
    }
}
