/*
 * A one-step suspend lambda that runs the quick register request for one button click. invoke
 * builds a fresh copy through create and starts it with Unit. invokeSuspend then calls
 * QuickRegisterRequestSuspendKt.QuickRegisterRequestSuspend with the scope, context, screen,
 * button and app context that the ButtonClickAction holds.
 */
package app.account.bindmobile;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The quick register request one click starts (ButtonClickAction): QuickRegisterRequestSuspend with the
 * scope, context, screen, button and context the click action captured.
 */
public final class QuickRegisterRequestSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonClickAction action;
    /**
     * 0 means the request has not been called yet. 1 means it has, so a later resume skips the
     * call and returns Unit.
     */
    public int label;

    public QuickRegisterRequestSuspend(ButtonClickAction action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the request resumed this lambda with a failure, it is rethrown here, before label is
        // checked.
        CoroutineUtils.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            QuickRegisterCoroutine coroutine = this.action.this$0;
            Object state = QuickRegisterRequestSuspendKt.QuickRegisterRequestSuspend(this.action.$this_launch, coroutine.context,
                    coroutine.registerFragment, this.action.$viewNotNull$inlined, coroutine.appContext, this);
            // If the request suspends, the suspension marker is passed up so the caller waits. The
            // later resume comes back here with label 1 and finishes.
            if (state == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return state;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new QuickRegisterRequestSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each invoke works on a new instance, so label starts at 0 every time and one click's
        // state never leaks into another.
        return ((QuickRegisterRequestSuspend) (Object) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
