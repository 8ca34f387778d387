package app.chat.item;

import android.content.Context;

import app.analytics.Analytics;
import app.chat.session.ChatSummaryMap;
import app.conversation.session.SessionFragment;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import pb.Conversation;
import pb.User;

public final class ChatClickLambda extends k0.t.c.j implements k0.t.b.l {
    public final ChatListFragment fragment;
    public final Context context;

    public ChatClickLambda(ChatListFragment chatListFragment, Context context) {
        super(1);
        this.fragment = chatListFragment;
        this.context = context;
    }

    /**
     * The click is tracked before navigating, so the event is recorded even when there is no
     * navigation host.
     */
    @Override
    public Object T(Object p1) {
        Conversation.Chat it = (Conversation.Chat) p1;
        if (it == null) {
            k0.t.c.i_2.f("it");
            throw null;
        }
        User.UserInfo user = it.getUser();
        k0.t.c.i_2.b(user, "it.user");
        long userId = user.getUserId();
        long chatId = it.getChatId();
        // The unread total is cast to int before it goes into the summary.
        int unreadTotal = (int) it.getUnreadTotal();
        Long lastMessageId = it.getLastMessageId();
        // The last message is read and checked twice. The chat must carry one, or the click fails
        // before tracking.
        Conversation.ChatMessage lastMessage = it.getLastMessage();
        k0.t.c.i_2.b(lastMessage, "it.lastMessage");
        Integer typeValue = lastMessage.getTypeValue();
        Conversation.ChatMessage lastMessage2 = it.getLastMessage();
        k0.t.c.i_2.b(lastMessage2, "it.lastMessage");
        Analytics.track("click_session", new ChatSummaryMap(unreadTotal, userId, chatId, lastMessageId, typeValue, CoroutineUtils.getMessagePreview(lastMessage2, this.context)));
        NavigationHost host = this.fragment.getNavigationHost();
        if (host != null) {
            CoroutineUtils.showFragment(host, SessionFragment.newInstance(it), null, 2, null);
        }
        return k0.n.a;
    }
}
