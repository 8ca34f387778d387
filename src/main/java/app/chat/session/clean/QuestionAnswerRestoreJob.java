/*
 * Coroutine body that runs with an ApiError receiver and treats it as a failed answer send. It
 * shows the error, logs it under the QUESTION tag, then writes the captured question message back
 * into the CallOptions store under its chat id and message id, putting back the message that
 * SessionQuestionSetup held before it called markQuestionAnswered. create copies the setup and
 * receiver into a new instance that holds the error in F$0, and invoke runs that instance at once
 * without suspending.
 */
package app.chat.session.clean;

import android.util.Log;
import app.im.chat.CallOptions;
import app.ui.links.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import pb.Conversation.ChatCT_Question;
import pb.Conversation.ChatMessage;
import pb.Conversation.ChatMessageContent;
import pub.fury.lib.meta.ApiError;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.clean.SessionModel$onQuestionAnswered$1$1", f = "SessionModel.kt", l = {}, m = "invokeSuspend")
public final class QuestionAnswerRestoreJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the receiver argument; invokeSuspend reads its message, so it must be
    // non-null when the body runs.
    public ApiError F$0;
    // The CallOptions receiver the setup ran on; the original message is written back into it.
    public final CallOptions $this_run;
    public final SessionQuestionSetup this$0;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A null completion throws; each create gives a new instance that shares the same setup
        // and receiver.
        if (completion != null) {
            QuestionAnswerRestoreJob questionAnswerRestoreJob = new QuestionAnswerRestoreJob(this.this$0, this.$this_run, completion);
            questionAnswerRestoreJob.F$0 = (ApiError) obj;
            return (Continuation<Unit>) (Continuation) questionAnswerRestoreJob;
        }
        Intrinsics.checkNotNullParameter(completion, "completion");
        throw null;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((QuestionAnswerRestoreJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ApiError apiError = this.F$0;
        // The error goes to showError before the log line; e.g. an error whose message is
        // "timeout" logs "send answer failed: timeout".
        CoroutineUtils.showError(apiError);
        Log.e("QUESTION", "send answer failed: " + apiError.message);
        SessionModel sessionModel = this.this$0.this$0;
        CallOptions chatManager = this.$this_run;
        // The ids come from the captured question, the same values passed to markQuestionAnswered,
        // so the put below targets that same chat and message.
        long chatId = this.this$0.$question.getChatId();
        long messageId = this.this$0.$question.getMessageId();
        ChatMessage chatMessage = this.this$0.$question;
        // A null owning model throws a NullPointerException, and then the message is not written
        // back.
        if (sessionModel != null) {
            StringBuilder builder = new StringBuilder("restore question state ");
            ChatMessageContent content = chatMessage.getContent();
            // Content and question must both be non-null; each check throws, naming the
            // expression, when one is missing.
            Intrinsics.checkExpressionValueIsNotNull(content, "message.content");
            ChatCT_Question question = content.getQuestion();
            Intrinsics.checkExpressionValueIsNotNull(question, "message.content.question");
            Log.d("QUESTION", builder.append(question.getText()).toString());
            // The write-back itself, using the original question object captured by the setup.
            chatManager.putMessage(chatId, messageId, chatMessage);
        } else {
            throw null;
        }
        return Unit.INSTANCE;
    }

    public QuestionAnswerRestoreJob(SessionQuestionSetup sessionQuestionSetup, CallOptions chatManager, Continuation continuation) {
        super(2, continuation);
        this.this$0 = sessionQuestionSetup;
        this.$this_run = chatManager;
    }
}
