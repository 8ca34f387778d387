package app.chat.item

import android.content.Context
import app.navigation.FragmentHost
import app.ui.links.startCustomerServiceChat

/** The chat list's customer-service entry: opens the chat with customer service. */
class ChatListControllerCoroutine(private val action: LoadChatsAction) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        startCustomerServiceChat(action.fragment.activity as? FragmentHost)
    }
}
