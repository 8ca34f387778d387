/*
 * Hands one pushed response to the view model of the handler's activity, as a one-argument suspend
 * lambda. invoke builds a fresh instance bound to the caller's continuation and runs its body at
 * once. The body never suspends, so a single call completes the delivery.
 */
package im.socket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import net.ixvevel.Response;

/**
 * Hands one pushed response (a new message, a new session) to the IM view model.
 */
public final class MessageContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final MessageHandler parent;
    public final Response response;

    public MessageContinuation(MessageHandler messageHandler, Response response, Continuation completion) {
        super(1, completion);
        this.parent = messageHandler;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        return new MessageContinuation(this.parent, this.response, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown before anything reaches the view model.
        ResultKt.throwOnFailure(obj);
        this.parent.activity.getViewModel().onPush(this.response);
        return Unit.INSTANCE;
    }
}
