/*
 * Handles a long press on one chat row: invoke passes the row's chat to the controller's
 * onAvatarPressed if one was given, and returns Unit either way.
 */
package ink.fury.idateon.features.conversation.entrance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class AvatarClickHandler extends Lambda implements Function0 {
    public final Conversation.Chat chat;
    public final ChatListController controller;

    @Override
    public Object invoke() {
        // The callback is read at tap time, not when this handler is built.
        Function1<Conversation.Chat, Unit> onAvatarPressed = this.controller.getOnAvatarPressed();
        if (onAvatarPressed != null) {
            onAvatarPressed.invoke(this.chat);
        }
        return Unit.INSTANCE;
    }

    public AvatarClickHandler(Conversation.Chat chat2, ChatListController chatListController2, long j) {
        super(0);
        this.chat = chat2;
        this.controller = chatListController2;
    }
}
