package app.agora.call

import pb.Conversation

/** This call message with its call status set to status. */
fun Conversation.ChatMessage.toCallMessage(status: Conversation.ChatCallStatus): Conversation.ChatMessage =
    toBuilder().setContent(content.toBuilder().setCall(content.call.toBuilder().setStatus(status))).build()
