/*
 * A one-argument callback that accepts a chat and, if the stored host is present, launches a
 * StartCustomerServiceChatCoroutine on it with this callback and the chat, returning Unit.
 */
package app.chat.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.scoped.ScopedActivity;
import app.navigation.FragmentHost;

import pb.Conversation;

public final class StartCustomerServiceChatCallback extends Lambda implements Function1 {
    public final FragmentHost session;
    public final Function1 onDone;

	public StartCustomerServiceChatCallback(FragmentHost session, Function1 onDone) {
		super(1);
		this.session = session;
		this.onDone = onDone;
    }

	@Override
	public Object invoke(Object value) {
		Conversation.Chat chat = (Conversation.Chat)value;
		if (chat == null) {
			// A null chat makes this check throw, so nothing is launched.
			Intrinsics.checkParameterIsNotNull(chat, "chat");
		}

		// A host that is not a ScopedActivity throws ClassCastException here; a null host passes
		// the cast and launches nothing.
		ScopedActivity activity = (ScopedActivity)this.session;
		if (activity != null) {
			activity.launch(new StartCustomerServiceChatCoroutine(this, chat, null));
		}

		return kotlin.Unit.INSTANCE;
	}
}
