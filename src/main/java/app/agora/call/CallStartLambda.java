/*
 * Tells the owner's dialog that the room has been entered by calling onEnterRoom. invoke builds a
 * fresh copy through create with the Context argument bound, then runs it with Unit.
 */
package app.agora.call;

import android.content.Context;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CallStartLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context context;
    public final CallStartOwner owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallStartLambda) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        if (continuation != null) {
            CallStartLambda callStartLambda = new CallStartLambda(this.owner, continuation);
            callStartLambda.context = (Context) obj;
            return (Continuation<Unit>) (Continuation) callStartLambda;
        }
        // A null continuation is rejected with an exception, so no copy is created without one.
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    public CallStartLambda(CallStartOwner callStartOwner, Continuation continuation) {
        super(2, continuation);
        this.owner = callStartOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The dialog is read from the owner when the body runs, not when the lambda is built.
        this.owner.dialog.onEnterRoom();
        return Unit.INSTANCE;
    }
}
