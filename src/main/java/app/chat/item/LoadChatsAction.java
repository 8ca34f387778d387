package app.chat.item;

import k0.t.b.a;

public final class LoadChatsAction extends k0.t.c.j implements a {
    public final ChatListFragment fragment;

    public LoadChatsAction(ChatListFragment chatListFragment) {
        super(0);
        this.fragment = chatListFragment;
    }

    /**
     * Each call starts a new launch. Nothing here stops overlapping loads.
     */
    @Override
    public Object invoke() {
        this.fragment.launch(new ChatListControllerCoroutine(this, null));
        return k0.n.a;
    }
}
