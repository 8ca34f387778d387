/*
 * Shows a toast for the given call's status, waits one second, then leaves the send dialog's room;
 * the toast comes before the pause, unlike in CheckCallMsgStatusJob.
 */
package app.call.timer

import android.content.Context
import app.call.session.CallMessages
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.delay
import pb.Conversation

internal class CallStatusUpdateJob2(
    private val dialog: CallSendDialog,
    private val call: Conversation.ChatCT_Call,
): suspend (Context) -> Unit {

    override suspend fun invoke(ctx: Context) {
        val status = call.status
        CoroutineUtils.showToast(CallMessages.getCallStatusMessage(ctx, status))
        delay(1_000L)
        dialog.leaveRoom()
    }
}
