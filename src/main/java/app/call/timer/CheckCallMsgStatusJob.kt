/*
 * Waits one second, toasts the message for the given status, then leaves the send dialog's room;
 * nothing is shown if the coroutine is cancelled during the wait.
 */
package app.call.timer

import android.content.Context
import app.call.session.CallMessages
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.delay
import pb.Conversation

internal class CheckCallMsgStatusJob(
    private val dialog: CallSendDialog,
    private val status: Conversation.ChatCallStatus
) : suspend (Context) -> Unit {
    override suspend fun invoke(ctx: Context) {
        delay(1_000L)
        CoroutineUtils.showToast(CallMessages.getCallStatusMessage(ctx, status))
        dialog.leaveRoom()
    }
}
