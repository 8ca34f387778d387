/*
 * Continuation for a suspending delay helper. Its fields keep the result, label, delay, start time
 * and target time across suspension, and resuming it calls back into CoroutineUtils.delayFor.
 */
package app.home.coroutines;

import app.ui.links.CoroutineUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: Utils.kt */
@DebugMetadata(c = "ink.fury.idateon.features.home.UtilsKt", f = "Utils.kt", l = {521}, m = "ensureMinimalSplashDisplay")
public final class EnsureSplashContinuation extends ContinuationImpl {
    public int delay;
    public int label;
    public Object result;
    public long startTime;
    public long targetTime;

    public EnsureSplashContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label follows the Kotlin continuation convention for flagging a
        // resumption before the suspend function is entered again.
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.delayFor(0L, this);
    }
}
