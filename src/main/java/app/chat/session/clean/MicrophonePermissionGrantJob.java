/*
 * Coroutine body, run with a Context receiver, that switches the fragment's panel switch helper to
 * the panel whose trigger is R.id.voiceTrigger. create builds a new instance bound to the same
 * fragment and keeps the receiver in F$0. invoke builds that instance and runs invokeSuspend with
 * Unit straight away; the body contains no suspending call, so it finishes in that one step.
 */
package app.chat.session.clean;

import android.content.Context;
import app.R;
import app.ui.links.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.clean.BaseSessionFragment$onMicrophonePermissionGrant$1", f = "BaseSessionFragment.kt", l = {}, m = "invokeSuspend")
public final class MicrophonePermissionGrantJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context F$0;
    public final BaseSessionFragment this$0;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A null completion throws a NullPointerException; otherwise each call returns a new
        // instance and leaves this one unchanged.
        if (completion != null) {
            MicrophonePermissionGrantJob microphonePermissionGrantJob = new MicrophonePermissionGrantJob(this.this$0, completion);
            microphonePermissionGrantJob.F$0 = (Context) obj;
            return (Continuation<Unit>) (Continuation) microphonePermissionGrantJob;
        }
        Intrinsics.checkNotNullParameter(completion, "completion");
        throw null;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit is passed in as the incoming result, the normal value for a fresh start.
        return ((MicrophonePermissionGrantJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        com.effective.android.panel.PanelSwitchHelper listView = this.this$0.getPanelSwitchHelper();
        // Without a panel helper the switch is skipped, and the coroutine still completes with
        // Unit.
        if (listView != null) {
            listView.toPanelState(R.id.voiceTrigger);
        }
        return Unit.INSTANCE;
    }

    public MicrophonePermissionGrantJob(BaseSessionFragment baseSessionFragment, Continuation continuation) {
        // Arity 2 matches the two arguments invoke takes: the receiver and the continuation.
        super(2, continuation);
        this.this$0 = baseSessionFragment;
    }
}
