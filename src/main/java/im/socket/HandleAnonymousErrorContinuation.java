/*
 * Resumption record for the activity's suspending anonymous-error handler, holding the label,
 * receiver, partial result and saved arguments across a suspension.
 */
package im.socket;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import pub.fury.im.imsdk.impl.IMBaseActivity;

@DebugMetadata(c = "pub.fury.im.imsdk.impl.IMBaseActivity", f = "IMBaseActivity.kt", l = {263}, m = "handleAnonymousError$suspendImpl")
public final class HandleAnonymousErrorContinuation extends ContinuationImpl {
    public int label;
    public Object receiver;
    public Object result;

    public final IMBaseActivity activity;
    public Object errorInfo;
    public Object extra;

    public HandleAnonymousErrorContinuation(IMBaseActivity iMBaseActivity, Continuation completion) {
        super(completion);
        this.activity = iMBaseActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed result and sets the sign bit of label, then re-enters
        // handleConnectError with null for both arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return IMBaseActivity.Companion.handleConnectError(activity, null, null, this);
    }
}
