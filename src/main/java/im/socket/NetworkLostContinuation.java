/*
 * Closes the IM client's socket when the network is lost, as a one-argument suspend lambda with a
 * hand-kept state machine. invoke binds a fresh instance to the caller's continuation and starts
 * it.
 */
package im.socket;

import android.util.Log;

import app.im.chat.IMSdk;
import ink.fury.idateon.features.home.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * On a lost network the socket is closed; the next available network connects again.
 */
public final class NetworkLostContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final MainActivity activity;
    public int label;

    public NetworkLostContinuation(MainActivity mainActivity, Continuation completion) {
        super(1, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        return new NetworkLostContinuation(this.activity, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            IMSdk imClient = this.activity.getImClient();
            // With no client there is no socket to close, so the run ends at once.
            if (imClient == null) {
                return Unit.INSTANCE;
            }
            Log.i("OKIM", "network lost, disconnect");
            // Set before stop is called, so that if stop suspends and later resumes this
            // continuation, the run takes the else branch instead of stopping a second time.
            this.label = 1;
            Object result = imClient.stop(this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
