/*
 * Coroutine body, run with a Context receiver, that moves the fragment's panel switch helper to
 * keyboard state using the captured $visible flag. create makes a new instance carrying the same
 * fragment and flag and keeps the receiver in F$0. invoke builds one and runs invokeSuspend with
 * Unit at once; there is no suspending call, so it finishes in that single step.
 */
package app.chat.session.clean;

import android.content.Context;
import app.ui.links.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.clean.BaseSessionFragment$openKeyboard$1", f = "BaseSessionFragment.kt", l = {}, m = "invokeSuspend")
public final class OpenKeyboardJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context F$0;
    public final BaseSessionFragment this$0;
    // Set once in the constructor and copied into every instance create makes, so all runs that
    // start from one job use the same flag.
    public final boolean $visible;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A null completion throws a NullPointerException instead of producing a new instance.
        if (completion != null) {
            OpenKeyboardJob openKeyboardJob = new OpenKeyboardJob(this.this$0, this.$visible, completion);
            openKeyboardJob.F$0 = (Context) obj;
            return (Continuation<Unit>) (Continuation) openKeyboardJob;
        }
        Intrinsics.checkNotNullParameter(completion, "completion");
        throw null;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the fragment, the flag and the receiver carry over into the new instance that
        // actually runs.
        return ((OpenKeyboardJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        com.effective.android.panel.PanelSwitchHelper listView = this.this$0.getPanelSwitchHelper();
        // Does nothing when listView is null; otherwise $visible is passed to toKeyboardState unchanged.
        if (listView != null) {
            boolean z = this.$visible;
            listView.toKeyboardState(z);
        }
        return Unit.INSTANCE;
    }

    public OpenKeyboardJob(BaseSessionFragment baseSessionFragment, boolean z, Continuation continuation) {
        // Arity 2 matches invoke's receiver and continuation arguments.
        super(2, continuation);
        this.this$0 = baseSessionFragment;
        this.$visible = z;
    }
}
