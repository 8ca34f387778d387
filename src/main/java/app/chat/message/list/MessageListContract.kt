/*
 * Steps a message list delegates its cell building to: setup supplies the Epoxy controller, gift
 * specs, context and a nullable read listener; buildMessage builds one message given the ones
 * before it.
 */
package app.chat.message.list

import android.content.Context
import app.gift.GiftSpec
import com.airbnb.epoxy.EpoxyController
import pb.Conversation.ChatMessage

/** Turns a chat's messages into the cells of its list. */
interface MessageListContract {
    fun setup(controller: EpoxyController, giftSpecs: List<GiftSpec>, context: Context, readListener: (() -> Boolean)?)

    fun buildMessage(message: ChatMessage, prevMessages: List<ChatMessage>, isLastMessage: Boolean, currentPlayingMessageId: String?)

    fun addTimeMarkers(messages: List<ChatMessage>): List<ChatMessage>
}
