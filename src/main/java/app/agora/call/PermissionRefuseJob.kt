/*
 * A suspend function object that reports CallStatus_Refuse with the given context and leaves the
 * dialog's room two seconds later.
 */
package app.agora.call

import android.content.Context
import app.ui.links.CoroutineUtils
import pb.Conversation

class PermissionRefuseJob(
    private val dialog: CallDialog,
) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        this@PermissionRefuseJob.dialog.reportCallStatus(
            Conversation.ChatCallStatus.CallStatus_Refuse, context
        )
        // The pause gives the refuse report time to go out before leaveRoom runs.
        CoroutineUtils.delay(2000L)
        this@PermissionRefuseJob.dialog.leaveRoom()
    }
}
