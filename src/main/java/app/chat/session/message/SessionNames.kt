package app.chat.session.message

/** The names the session screen gives the back handler and the message list. */
typealias BackPressHandler = app.navigation.BackPressHandler

typealias MessageListFragment = app.chat.message.list.MessageListFragment
