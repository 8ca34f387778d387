/*
 * Holds the resume result and label for the suspending traceInitStep function. invokeSuspend marks
 * the resumption and re-enters traceInitStep with this object, so that execution continues after
 * the suspension.
 */
package app.home.coroutines;

import app.ui.links.CoroutineUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.home.UtilsKt", f = "Utils.kt", l = {493}, m = "traceInitStep")
public final class TraceInitStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return CoroutineUtils.traceInitStep(null, this);
    }

    public TraceInitStepContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
