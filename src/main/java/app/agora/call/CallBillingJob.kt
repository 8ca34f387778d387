/*
 * Passes the dialog's activity host, its outgoing-call flag, the stored status and the given
 * context to updateUnread on SessionHelper.dependency.
 */
package app.agora.call

import android.content.Context
import app.chat.session.SessionHelper
import app.ui.links.updateUnread

class CallBillingJob(
    private val dialog: CallDialog,
    private val status: Int,
) {
    suspend fun run(dialog: Context) {
        val target = this.dialog.findActivityHost()
        val conversationId = this.dialog.isOutgoingCall
        SessionHelper.dependency.updateUnread(dialog, target, conversationId, status)
    }
}
