/*
 * Handles a tap on a chat row. It pulls the user id, chat id, unread total, last message id,
 * message type and a text preview from the Chat, and sends them as a click_session analytics
 * event. It then opens a session screen for that chat through the fragment's navigation host. The
 * fragment and context are captured at construction, and the context is used only to build the
 * preview.
 */
package app.chat.item;

import android.content.Context;

import app.analytics.Analytics;
import app.chat.session.ChatSummaryMap;
import app.conversation.session.SessionFragment;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import pb.Conversation;
import pb.User;

public final class ChatClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatListFragment fragment;
    public final Context context;

    public ChatClickLambda(ChatListFragment chatListFragment, Context context) {
        super(1);
        this.fragment = chatListFragment;
        this.context = context;
    }

    @Override
    public Object invoke(Object p1) {
        // A null chat is rejected by the parameter null check, which throws, so the throw null
        // after it is never reached.
        Conversation.Chat it = (Conversation.Chat) p1;
        if (it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        User.UserInfo user = it.getUser();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user, "it.user");
        long userId = user.getUserId();
        long chatId = it.getChatId();
        int unreadTotal = (int) it.getUnreadTotal();
        Long lastMessageId = it.getLastMessageId();
        Conversation.ChatMessage lastMessage = it.getLastMessage();
        // The last message is checked here and again below, and either check throws if the chat
        // has no last message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lastMessage, "it.lastMessage");
        Integer typeValue = lastMessage.getTypeValue();
        Conversation.ChatMessage lastMessage2 = it.getLastMessage();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lastMessage2, "it.lastMessage");
        // The event is tracked before navigating, so the click is recorded even when no host is
        // available.
        Analytics.track("click_session", new ChatSummaryMap(unreadTotal, userId, chatId, lastMessageId, typeValue, CoroutineUtils.getMessagePreview(lastMessage2, this.context)));
        NavigationHost host = this.fragment.getNavigationHost();
        // Without a navigation host the tap only logs the event.
        if (host != null) {
            CoroutineUtils.showFragment(host, SessionFragment.newInstance(it), null, 2, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
