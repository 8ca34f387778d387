package app.chat.item

import android.content.Context
import app.config.AgoraConfigProvider
import app.navigation.FragmentHost
import app.ui.links.startChat
import kotlin.coroutines.Continuation

/** The chat list's customer-service entry: opens the chat with customer service. */
class ChatListControllerCoroutine(private val action: LoadChatsAction) : suspend (Context) -> Unit {
    constructor(action: LoadChatsAction, continuation: Continuation<*>?) : this(action)

    override suspend fun invoke(context: Context) {
        startCustomerServiceChat(action.fragment.activity as? FragmentHost)
    }
}

/**
 * The chat with customer service: the config's account (the one whose chat the list leaves out and shows as this entry).
 */
suspend fun startCustomerServiceChat(host: FragmentHost?) {
    val uid = AgoraConfigProvider.config?.account?.uid ?: return
    startChat(uid, host)
}
