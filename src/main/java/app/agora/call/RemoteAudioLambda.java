/*
 * Runs when remote audio becomes available. It checks that the owner's dialog exists and writes an
 * info log, and it changes no state. invoke makes a fresh copy through create, binds the Context
 * argument, then runs it with Unit.
 */
package app.agora.call;

import android.content.Context;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteAudioLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context context;
    public final RemoteAudioOwner owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoteAudioLambda) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        if (continuation != null) {
            // The copy shares this owner; only the Context differs between copies.
            RemoteAudioLambda remoteAudioLambda = new RemoteAudioLambda(this.owner, continuation);
            remoteAudioLambda.context = (Context) obj;
            return (Continuation<Unit>) (Continuation) remoteAudioLambda;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    public RemoteAudioLambda(RemoteAudioOwner remoteAudioOwner, Continuation continuation) {
        super(2, continuation);
        this.owner = remoteAudioOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // A missing dialog throws before the log line is written, even though the dialog is not
        // used otherwise.
        if (this.owner.dialog == null) {
            throw null;
        }
        Log.i("AGORA/CALL", "on remote user audio available}");
        return Unit.INSTANCE;
    }
}
