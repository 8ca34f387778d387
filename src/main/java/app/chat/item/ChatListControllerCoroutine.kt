package app.chat.item

import android.content.Context
import app.navigation.FragmentHost
import app.ui.links.CoroutineUtils
import kotlin.coroutines.Continuation

/** The chat list's customer-service entry: opens the chat with customer service (the config's account, whose chat the list leaves out and shows as this entry). */
class ChatListControllerCoroutine(private val action: LoadChatsAction) : suspend (Context) -> Unit {
    constructor(action: LoadChatsAction, continuation: Continuation<*>?) : this(action)

    override suspend fun invoke(context: Context) {
        CoroutineUtils.startCustomerServiceChat(action.fragment.activity as? FragmentHost)
    }
}
