/*
 * Suspending action that requests a chat with the selected user. A failed request shows its error.
 * A successful one passes the chat to PaymentManager.call, along with the launcher holder's
 * context, activity host and both view models.
 */
package app.discover.voicecall.local

import android.content.Context
import app.navigation.FragmentHost
import app.payment.PaymentManager
import app.samecity.ui.UserInfo
import app.ui.links.CoroutineUtils
import pb.Conversation

class CallStartCoroutine(private val fragment: UserCallLauncher, private val callItem: UserInfo) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        val result = CoroutineUtils.requestChat(callItem.userId, fragment.holder.getActivity() as? FragmentHost)
        
        // If there's an error, show error message
        if (result.isLeft) {
            CoroutineUtils.showError(result.left)
        }
        
        // runOnRight runs only for a successful result, so a failed request never reaches
        // PaymentManager.
        result.runOnRight { chat: Conversation.Chat ->
            PaymentManager.call(fragment.holder.context!!, fragment.holder.findActivityHost(), true, fragment.holder.filterViewModel, fragment.holder.settingsViewModel, chat)
        }
    }
}
