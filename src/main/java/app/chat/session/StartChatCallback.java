/*
 * A one-argument callback that takes a chat, requires it to be non-null and, when the stored host
 * is present, launches a StartChatCoroutine on it with this callback and the chat, then returns
 * Unit.
 */
package app.chat.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.scoped.ScopedActivity;
import app.navigation.FragmentHost;

import pb.Conversation;

public final class StartChatCallback extends Lambda implements Function1 {
    public final FragmentHost session;
    public final Function1 onDone;

	public StartChatCallback(FragmentHost session, Function1 onDone) {
		super(1);
		this.session = session;
		this.onDone = onDone;
    }

	@Override
	public Object invoke(Object value) {
		Conversation.Chat chat = (Conversation.Chat)value;
		if (chat == null) {
			Intrinsics.checkParameterIsNotNull(chat, "chat");
		}

		// The host must be a ScopedActivity; any other FragmentHost type fails this cast, and a
		// null host skips the launch.
		ScopedActivity activity = (ScopedActivity)this.session;
		if (activity != null) {
			activity.launch(new StartChatCoroutine(this, chat, null));
		}

		return Unit.INSTANCE;
	}
}
