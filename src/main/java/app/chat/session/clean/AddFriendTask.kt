/*
 * Asks the session dependency to start a call to the chat's other user, suspending until it
 * answers. Only a Right result refreshes the dependency, runs the optional callback with the
 * context and reloads the chat detail. A null or Left result ends invoke with nothing else done.
 */
package app.chat.session.clean

import android.content.Context
import app.chat.session.SessionHelper
import app.error.either.Either
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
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
        // The dependency gets the continuation. Its return value either is the result at once or
        // marks a suspension, in which case invoke resumes when that continuation is resumed.
        val requestCall = suspendCoroutineUninterceptedOrReturn<Either<*, *>?> { SessionHelper.dependency.requestCall(
            context,
            navigationHost,
            chat.user.userId,
            "chat",
            it
        ) }

        requestCall?.runOnRight {
            suspendCoroutineUninterceptedOrReturn<Any?> { SessionHelper.dependency.refresh(it) }
            callback?.invoke(context)
            // This waits for imViewModel to be attached, but refreshChatDetail launches its own
            // coroutine, so invoke can return before the detail arrives.
            sessionModel.withImViewModelAsync { sessionModel.refreshChatDetail(chat, null) }
        }
    }
}
