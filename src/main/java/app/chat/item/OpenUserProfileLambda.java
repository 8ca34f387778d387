/*
 * Opens the profile screen of the user in the chat passed in. It turns the chat's user into
 * profile arguments and shows a UserDetailFragment through the fragment's navigation host.
 */
package app.chat.item;

import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import pb.Conversation;
import pb.User;

import app.user.profile.UserDetailFragment;

public final class OpenUserProfileLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatListFragment fragment;

    public OpenUserProfileLambda(ChatListFragment chatListFragment) {
        super(1);
        this.fragment = chatListFragment;
    }

    @Override
    public Object invoke(Object p1) {
        Conversation.Chat chat = (Conversation.Chat) p1;
        if (chat == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chat, "chat");
            throw null;
        }
        // With no navigation host nothing happens, and Unit is still returned.
        NavigationHost host = this.fragment.getNavigationHost();
        if (host != null) {
            User.UserInfo user = chat.getUser();
            // Throws if the chat carries no user, before any navigation happens.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user, "chat.user");
            CoroutineUtils.showFragment(host, UserDetailFragment.newInstance(CoroutineUtils.toUserArgs(user)), null, 2, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
