/*
 * Continuation object for the suspending checkUserInfoState call: it keeps the resume value, a
 * label and five untyped slots, and hands control back to that call each time the coroutine is
 * resumed.
 */
package app.login;

import app.ui.links.CoroutineUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ink.fury.idateon.features.user.login.UtilsKt", f = "Utils.kt", l = {20, 22, 24, 28}, m = "checkUserInfoState")
public final class CheckUserInfoStateContinuation extends ContinuationImpl {
    // Slots for values held across a suspension; nothing in this class reads or writes them.
    public Object savedFlag;
    public Object savedState;
    public Object savedToken;
    public Object savedUser;
    public Object savedData;
    // Keeps the value or failure the coroutine was resumed with.
    public Object result;
    public int label;

    public CheckUserInfoStateContinuation(Continuation continuation)
    {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the four leading arguments and this object as the continuation, and
        // returns whatever that call returns, including a suspension marker.
        return CoroutineUtils.checkUserInfoState(null, null, null, null, this);
    }
}
