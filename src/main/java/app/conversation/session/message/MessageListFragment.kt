package app.conversation.session.message

import androidx.fragment.app.Fragment
import app.chat.message.builder.IMessageListFragment
import pb.Conversation

/** The session's message list under the name the session hooks create it by. */
object MessageListFragment {
    @JvmStatic
    fun newInstance(chat: Conversation.Chat): Fragment = IMessageListFragment.newInstance(chat)
}
