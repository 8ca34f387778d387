/*
 * A coroutine body run as a two-state machine. create copies the captured view model, chat and
 * user id into a fresh instance for each run, and invoke starts that instance. On first entry,
 * invokeSuspend calls loadChatDetail.
 */
package app.chat.session.clean;

import app.im.chat.CallOptions;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pb.Conversation;

/**
 * Opens the chat's session on the IM server: its detail, which marks it read, replaces the chat
 * in the chat list.
 */
public final class OpenSessionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallOptions viewModel;
    public final Conversation.Chat chat;
    public final long userId;
    public int label;

    public OpenSessionJob(CallOptions viewModel, Conversation.Chat chat, long userId, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.chat = chat;
        this.userId = userId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation) new OpenSessionJob(this.viewModel, this.chat, this.userId, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenSessionJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // label 0 is the first entry. label moves to 1 before the call, so a resume after
        // suspension skips the call; throwOnFailure above rethrows any failure the load resumed
        // with.
        if (this.label == 0) {
            this.label = 1;
            // The callback returns Unit and ignores what was loaded.
            Object result = this.viewModel.loadChatDetail(this.chat.getChatId(), this.userId, (loaded, completion) -> Unit.INSTANCE, this);
            // Suspended: the load later resumes this object through invokeSuspend.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
