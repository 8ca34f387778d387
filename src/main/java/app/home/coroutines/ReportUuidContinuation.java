/*
 * Holds the state for the suspending reportUUID function: the resume result, the suspension label
 * and the spilled locals kept across suspensions. invokeSuspend re-enters reportUUID with this
 * object so that execution continues from the stored label.
 */
package app.home.coroutines;

import app.ui.links.CoroutineUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.home.UtilsKt", f = "Utils.kt", l = {502, 505, 508, 510}, m = "reportUUID")
public final class ReportUuidContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Object spill1;

    public Object spill2;

    public Object spill3;

    public Object spill4;

    public Object spill5;

    public Object spill6;

    public boolean spillFlag;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so reportUUID reuses this object
        // instead of allocating a new continuation.
        this.label |= 0x80000000;
        return CoroutineUtils.reportUUID(null, this);
    }

    public ReportUuidContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
