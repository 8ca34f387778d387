package app.chat.session.clean

import android.content.Context
import app.chat.session.SessionHelper
import app.core.onSuccess
import app.navigation.NavigationHost
import pb.Conversation.Chat

class AddFriendTask(
    private val sessionModel: SessionModel,
    private val chat: Chat,
    private val context: Context,
    private val navigationHost: NavigationHost,
    private val callback: ((Context) -> Unit)?,
) {
    suspend operator fun invoke() {
        val requestCall = SessionHelper.dependency.requestCall(
            context,
            navigationHost,
            chat.user.userId,
            "chat"
        )

        // Runs only when the request succeeds.
        requestCall.onSuccess {
            SessionHelper.dependency.refresh()
            callback?.invoke(context)
            // refreshChatDetail launches its own coroutine, so this block returns without waiting
            // for the reload.
            sessionModel.withImViewModelAsync { sessionModel.refreshChatDetail(chat, null) }
        }
    }
}
