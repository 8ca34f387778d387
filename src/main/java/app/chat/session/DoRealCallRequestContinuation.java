/*
 * A continuation object for CoroutineUtils.doRealCallRequest: resuming it records the result, sets
 * the sign bit of label and calls doRealCallRequest again with nulls, false and itself as the
 * arguments. The public L$ fields, Z$0, label and result are mutable slots that this class itself
 * never reads.
 */
package app.chat.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.links.CoroutineUtils;

/* compiled from: Utils.kt */
@DebugMetadata(
		c = "pub.fury.im.features.conversation.session.UtilsKt",
		f = "Utils.kt",
		l = {90, 102},
		m = "doRealCallRequest")
public final class DoRealCallRequestContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public int label;
    public Object result;
    public boolean Z$0;

    public DoRealCallRequestContinuation(Continuation completion) {
        super(completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.doRealCallRequest(
				null,
				null,
				false,
				null,
				null,
				null,
				this);
    }
}
