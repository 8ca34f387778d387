package app.conversation.session

import app.chat.session.clean.BaseSessionFragment

/** The session screen's chat, under the names SessionFragment calls. */
fun BaseSessionFragment.getChat() = chat()

fun BaseSessionFragment.getChatId() = chatId()

fun BaseSessionFragment.getImViewModel() = imViewModel

fun BaseSessionFragment.getSessionViewModel() = sessionViewModel
