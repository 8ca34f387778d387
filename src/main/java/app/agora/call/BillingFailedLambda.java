/*
 * Handles a billing failure during a connected call. It logs the error message, shows it as a
 * toast, reports the call as in arrears and leaves the RTC channel, in that order. invoke makes a
 * fresh copy through create, binds the Context argument to it, and then runs invokeSuspend with
 * Unit.
 */
package app.agora.call;

import android.content.Context;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

import pub.fury.lib.meta.ApiError;

@DebugMetadata(
c = "pub.fury.im.agora.CallDialog$onCallConnected$2$1",
f = "CallDialog.kt",
l = {},
m = "invokeSuspend"
)
public final class BillingFailedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // The error from billing. Its message goes to both the log and the toast, and a null value
    // makes invokeSuspend throw before any side effect.
    public final ApiError failure;
    public Context context;
    public final CallConnectedOwner owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call goes through create, so the Context argument lands on a fresh instance and
        // this instance is never run itself.
        return ((BillingFailedLambda) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        if (continuation != null) {
            // The copy keeps the same owner and failure; only the Context set next differs between
            // copies.
            BillingFailedLambda billingFailedLambda = new BillingFailedLambda(this.owner, this.failure, continuation);
            billingFailedLambda.context = (Context) obj;
            return (Continuation<Unit>) (Continuation) billingFailedLambda;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    public BillingFailedLambda(CallConnectedOwner callConnectedOwner, ApiError apiError, Continuation continuation) {
        super(2, continuation);
        this.owner = callConnectedOwner;
        this.failure = apiError;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        CallDialog dialog = this.owner.dialog;
        ApiError apiError = this.failure;
        // The dialog and the failure are both checked before logging, so if either is missing the
        // call is left untouched.
        if (dialog == null) {
            throw null;
        } else if (apiError != null) {
            Log.e("AGORA/CALL", new StringBuilder("on billing failed: ").append(apiError.message).toString());
            CoroutineUtils.showToast$default(apiError.message, false, 2);
            dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears, null);
            // The boolean parameter keeps its default, true.
            dialog.leaveChannel(true);
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(apiError, "failure");
            throw null;
        }
    }
}
