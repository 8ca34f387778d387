/*
 * No-argument callback that starts loading chats by launching a ChatListControllerCoroutine on its
 * ChatListFragment, then returns Unit at once.
 */
package app.chat.item;

import kotlin.jvm.functions.Function0;

public final class LoadChatsAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ChatListFragment fragment;

    public LoadChatsAction(ChatListFragment chatListFragment) {
        super(0);
        this.fragment = chatListFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.launch(new ChatListControllerCoroutine(this, null));
        return kotlin.Unit.INSTANCE;
    }
}
