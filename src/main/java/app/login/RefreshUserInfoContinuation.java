/*
 * Continuation object for the suspending refreshUserInfoAndLoginSuccess call: it holds the resume
 * value, a label and seven untyped slots, and re-enters that call whenever the coroutine is
 * resumed.
 */
package app.login;

import app.ui.links.CoroutineUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ink.fury.idateon.features.user.login.UtilsKt", f = "Utils.kt", l = {40, 44, 46, 50, 52, 56}, m = "refreshUserInfoAndLoginSuccess")
public final class RefreshUserInfoContinuation extends ContinuationImpl {
    // Untyped slots for values kept across a suspension; this class only declares them and never
    // touches them.
    public Object savedExtra;
    public Object savedFlag;
    public Object savedResult;
    public Object savedState;
    public Object savedToken;
    public Object savedUser;
    public Object savedData;
    // Set from the resume value or failure before re-entering the call.
    public Object result;
    public int label;

    public RefreshUserInfoContinuation(Continuation continuation)
    {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The four leading arguments are null and this object goes last as the continuation; the
        // call's result is returned unchanged.
        return CoroutineUtils.refreshUserInfoAndLoginSuccess(null, null, null, null, this);
    }
}
