package ink.fury.idateon.features.conversation.entrance;

import k0.Unit;
import k0.t.b.Function0;
import k0.t.b.Function1;
import k0.t.c.Lambda;

import pb.Conversation;

/**
 * Reads onItemPressed at click time and, only when it is non-null, gives it this chat. A null
 * callback makes a click do nothing.
 */
public final class ItemClickHandler extends Lambda implements Function0 {
    public final Conversation.Chat chat;
    public final ChatListController controller;

    @Override
    public Object invoke() {
        final ChatListController chatListController = this.controller;
        Function1<Conversation.Chat, Unit> onItemPressed = chatListController.getOnItemPressed();
        if (onItemPressed != null) {
            onItemPressed.T(this.chat);
        }
        return Unit.a;
    }

    /**
     * The long argument is not stored.
     */
    public ItemClickHandler(Conversation.Chat chat2, ChatListController chatListController2, long j) {
        super(0);
        this.chat = chat2;
        this.controller = chatListController2;
    }
}
