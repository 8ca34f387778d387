package app.conversation.session.messages

/** The message list the session screen shows: it reads its chat from the "chat" argument. */
typealias MessageListFragment = app.chat.message.builder.IMessageListFragment
