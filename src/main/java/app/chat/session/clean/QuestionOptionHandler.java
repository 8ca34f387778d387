/*
 * Three-argument callback that passes a chosen option for a question message, with the given
 * Context, to the fragment's sendQuestionAnswer.
 */
package app.chat.session.clean;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation.ChatMessage;

public final class QuestionOptionHandler extends Lambda<Unit> implements Function3<Context, ChatMessage, String, Unit> {
    public final BaseSessionFragment this$0;

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(Context context, ChatMessage chatMessage, String str) {
        // The arguments are checked in the order context, question, option; the first null throws
        // a NullPointerException naming that parameter, and sendQuestionAnswer runs only when all
        // three are present.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (chatMessage == null) {
            Intrinsics.checkNotNullParameter(chatMessage, "question");
            throw null;
        } else if (str != null) {
            this.this$0.sendQuestionAnswer(context, chatMessage, str);
        } else {
            Intrinsics.checkNotNullParameter(str, "option");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public QuestionOptionHandler(BaseSessionFragment baseSessionFragment) {
        super(3);
        this.this$0 = baseSessionFragment;
    }
}
