/*
 * Given a CallOptions receiver, launches an OpenSessionJob on it for the captured chat, using the
 * master user id that SessionHelper resolves for that chat.
 */
package app.chat.session.clean;

import app.chat.session.SessionHelper;
import app.im.chat.CallOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation.Chat;

public final class ChatSessionStarter extends Lambda<Unit> implements Function1<CallOptions, Unit> {
    public final Chat $chat;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CallOptions chatManager) {
        OpenSessionJob openSessionJob;
        // A null receiver throws a NullPointerException through the Kotlin parameter check.
        if (chatManager == null) {
            Intrinsics.checkNotNullParameter(chatManager, "$receiver");
            throw null;
        }
        Chat chat = this.$chat;
        Long l = SessionHelper.instance.resolveMasterUserId(chat);
        // The resolved id must be present; a null id also ends in a NullPointerException, and then
        // no job is launched.
        if (l != null) {
            openSessionJob = new OpenSessionJob(chatManager, chat, l.longValue(), null);
            chatManager.launchJob(openSessionJob);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ChatSessionStarter(Chat chat) {
        super(1);
        this.$chat = chat;
    }
}
