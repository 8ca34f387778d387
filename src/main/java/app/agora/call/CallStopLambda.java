/*
 * Tells the owner's dialog that the remote user has left by calling onRemoteUserLeave. invoke
 * builds a fresh copy through create with the Context argument bound, then runs it with Unit.
 */
package app.agora.call;

import android.content.Context;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CallStopLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context context;
    public final CallStopOwner owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallStopLambda) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        if (continuation != null) {
            CallStopLambda callStopLambda = new CallStopLambda(this.owner, continuation);
            callStopLambda.context = (Context) obj;
            return (Continuation<Unit>) (Continuation) callStopLambda;
        }
        // A null continuation is rejected with an exception, so no copy is created without one.
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    public CallStopLambda(CallStopOwner callStopOwner, Continuation continuation) {
        super(2, continuation);
        this.owner = callStopOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The dialog is read from the owner when the body runs, not when the lambda is built.
        this.owner.dialog.onRemoteUserLeave();
        return Unit.INSTANCE;
    }
}
