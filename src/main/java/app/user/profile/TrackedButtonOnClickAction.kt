/*
 * Starts a call for a chat resolved by the tracked click loop, handing the fragment's call state
 * to PaymentManager.
 */
package app.user.profile

import androidx.appcompat.widget.AppCompatImageButton
import app.payment.PaymentManager
import kotlinx.coroutines.launch
import pb.Conversation

internal class TrackedButtonOnClickAction(
    private val button: AppCompatImageButton,
    private val fragment: UserDetailFragment,
    
) {

    suspend operator fun invoke(chat: Conversation.Chat) {

        // Refresh the user detail in the fragment's own scope while the call starts
        fragment.launch {
            fragment.getViewModelOf().refreshUserDetail(null)
        }

        val context = button.context
        val hostActivity = fragment.findActivityHost()

        val ctStatus = fragment.callStatus.value
        val ctOptions = fragment.callOptions.value

        val paymentMgr = PaymentManager
        // Differs from ButtonOnClickAction only in passing false rather than true as the third
        // argument; status and options are the values current at this moment.
        paymentMgr.call(context, hostActivity, false, ctStatus, ctOptions, chat)
    }
}
