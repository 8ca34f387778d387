/*
 * Picks the first chat in a list whose chat id equals the owning SessionModel's chatId, as an
 * androidx Function from the list to a single Chat.
 */
package app.chat.session.clean;

import androidx.arch.core.util.Function;
import java.util.Iterator;
import java.util.List;
import pb.Conversation.Chat;

public final class ChatFinder<I, O> implements Function<List<? extends Chat>, Chat> {
    public final SessionModel this$0;

    @Override // androidx.arch.core.util.Function
    public final Chat apply(List<? extends Chat> list) {
        Chat obj;
        // A null list gives null rather than an error.
        if (list != null) {
            Iterator<? extends Chat> it = list.iterator();
            while (true) {
                // Running out of items sets obj to null, so one return covers both outcomes; e.g.
                // chatId 7 against ids 3 and 9 gives null.
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Ids compare by value, and the loop stops at the first match, so later chats with
                // the same id are never returned.
                if (obj.getChatId() == this.this$0.chatId) {
                    break;
                }
            }
            return obj;
        }
        return null;
    }

    public ChatFinder(SessionModel sessionModel) {
        this.this$0 = sessionModel;
    }
}
