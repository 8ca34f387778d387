/*
 * Handles a plain tap on one chat row: invoke hands the row's chat to the controller's
 * onItemPressed if one is set, and returns Unit either way.
 */
package ink.fury.idateon.features.conversation.entrance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class ItemClickHandler extends Lambda implements Function0 {
    public final Conversation.Chat chat;
    public final ChatListController controller;

    @Override
    public Object invoke() {
        final ChatListController chatListController = this.controller;
        // The callback is read at tap time, so the controller's field decides the target, and a
        // null callback makes the tap a no-op.
        Function1<Conversation.Chat, Unit> onItemPressed = chatListController.getOnItemPressed();
        if (onItemPressed != null) {
            onItemPressed.invoke(this.chat);
        }
        return Unit.INSTANCE;
    }

    public ItemClickHandler(Conversation.Chat chat2, ChatListController chatListController2, long j) {
        super(0);
        this.chat = chat2;
        this.controller = chatListController2;
    }
}
