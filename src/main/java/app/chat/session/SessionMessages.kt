package app.chat.session

import pb.Conversation

/** True for a message the other party sent. */
fun isNotMe(message: Conversation.ChatMessage) = !message.isMe
