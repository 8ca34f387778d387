/*
 * Observes a nullable ChatMessage and keeps the fragment's question panel and input container in
 * step with it, based on whether the panel is shown and whether a message is present.
 */
package app.chat.session.clean;

import androidx.lifecycle.Observer;
import app.R;
import kotlin.jvm.internal.Intrinsics;
import pb.Conversation.Chat;
import pb.Conversation.ChatMessage;
import pub.fury.im.features.conversation.session.panel.QuestionPanel;

public final class MessageObserver<T> implements Observer<T> {
    public final BaseSessionFragment this$0;

    public MessageObserver(BaseSessionFragment baseSessionFragment) {
        this.this$0 = baseSessionFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        ChatMessage chatMessage = (ChatMessage) t;
        BaseSessionFragment baseSessionFragment = this.this$0;
        Chat chat = baseSessionFragment.chat();
        // A null chat from the fragment throws before any view is touched.
        if (chat == null) {
            Intrinsics.checkNotNullParameter(chat, "chat");
            throw null;
        } else if (((QuestionPanel) baseSessionFragment.findCachedView(R.id.questionPanel)).isShown()) {
            if (chatMessage == null) {
                // The panel is showing but no message is present, so the input container is shown
                // again.
                this.this$0.showInputContainer();
                return;
            }
        } else if (chatMessage == null) {
            // The panel is hidden and no message is present, so nothing changes.
            return;
        } else {
            // The panel is hidden and a message arrived: the panel is shown before its options are
            // set.
            this.this$0.showQuestionPanel();
        }
        // Reached only with a non-null message, whether or not the panel was already showing.
        this.this$0.showQuestionOptions(chat, chatMessage);
    }
}
