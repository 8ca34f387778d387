/*
 * Turns a chat message into the one-line preview the chat list shows. Text-bearing types give
 * their own text, and media and other kinds give a localized label from the app's string
 * resources.
 */
package app.util

import android.content.Context
import ink.fury.idateon.R
import pb.Conversation.ChatMessageType

/** Text helpers of the chat list. */
object Extensions {

    /** The chat list's one-line preview of a message: its text, or what kind of message it is. */
    @JvmStatic
    fun describeMessage(message: pb.Conversation.ChatMessage, context: Context): String {
        val content = message.content
        // Gift and gift-request messages share one label. Any type not listed here falls to the
        // generic message label rather than failing.
        return when (message.type) {
            ChatMessageType.CMT_Text -> content.text.text
            ChatMessageType.CMT_Hi -> content.hi.text
            ChatMessageType.CMT_HiBack -> content.hiBack.text
            ChatMessageType.CMT_System -> content.system.text
            ChatMessageType.CMT_Question -> content.question.text
            ChatMessageType.CMT_Answer -> content.answer.text
            ChatMessageType.CMT_Image -> context.getString(R.string.preview_image)
            ChatMessageType.CMT_Voice -> context.getString(R.string.preview_voice)
            ChatMessageType.CMT_Gift, ChatMessageType.CMT_RequestGift -> context.getString(R.string.preview_gift)
            ChatMessageType.CMT_Call -> context.getString(R.string.preview_call)
            ChatMessageType.CMT_NameCard -> context.getString(R.string.preview_name_card)
            ChatMessageType.CMT_Location -> context.getString(R.string.preview_location)
            else -> context.getString(R.string.preview_message)
        }
    }
}
