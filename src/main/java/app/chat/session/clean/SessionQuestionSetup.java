/*
 * Runs on a CallOptions receiver to answer a question. It first marks the captured question
 * message as answered through the owning SessionModel, then sends the answer for the captured chat
 * and options. sendAnswer gets a QuestionAnswerRestoreJob, which writes the original message back
 * on error, and a lambda that runs onQuestionAnsweredCoroutine with this setup and the receiver.
 */
package app.chat.session.clean;

import app.im.chat.CallOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.ixvevel.Request;
import pb.Conversation.Chat;
import pb.Conversation.ChatMessage;

public final class SessionQuestionSetup extends Lambda<Unit> implements Function1<CallOptions, Unit> {
    public final Chat $chat;
    public final Request $options;
    public final ChatMessage $question;
    public final SessionModel this$0;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CallOptions chatManager) {
        if (chatManager == null) {
            Intrinsics.checkNotNullParameter(chatManager, "$receiver");
            throw null;
        }
        // The mark comes before the send, so local state changes before any reply; the restore job
        // undoes it with the same chat id, message id and original message.
        this.this$0.markQuestionAnswered(chatManager, this.$question.getChatId(), this.$question.getMessageId(), this.$question);
        // Both callbacks share this setup, so they see the same question, chat and model; the
        // lambda ignores its first argument and passes on only the continuation.
        chatManager.sendAnswer(this.$chat, this.$options, new QuestionAnswerRestoreJob(this, chatManager, null), (x, c) -> OnQuestionAnsweredCoroutineKt.onQuestionAnsweredCoroutine(this, chatManager, c));
        return Unit.INSTANCE;
    }

    public SessionQuestionSetup(SessionModel sessionModel, ChatMessage chatMessage, Chat chat, Request request) {
        super(1);
        this.this$0 = sessionModel;
        this.$question = chatMessage;
        this.$chat = chat;
        this.$options = request;
    }
}
