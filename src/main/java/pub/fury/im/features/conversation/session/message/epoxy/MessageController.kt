package pub.fury.im.features.conversation.session.message.epoxy

import android.content.Context
import app.chat.message.list.MessageListContract
import app.gift.GiftSpec
import com.airbnb.epoxy.TypedEpoxyController
import pb.Conversation.ChatMessage

/** The cells of a chat: time lines and one cell per message, as the callbacks build them. */
class MessageController(
    gifts: List<GiftSpec>,
    context: Context,
    isVip: () -> Boolean,
    private val callbacks: MessageListContract
) : TypedEpoxyController<List<ChatMessage>>() {
    /** The voice message to play when its cell is built. */
    var autoPlayId: String? = null

    init {
        callbacks.setup(this, gifts, context, isVip)
    }

    override fun buildModels(data: List<ChatMessage>?) {
        val messages = callbacks.addTimeMarkers(data.orEmpty())
        messages.forEachIndexed { i, message ->
            callbacks.buildMessage(message, messages.subList(0, i), i == messages.lastIndex, autoPlayId)
        }
    }
}
