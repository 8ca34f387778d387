/*
 * Handles each send click from the actor channel in turn by sending the text message, then after
 * 500 ms optionally making the view clickable again.
 */
package app.chat.session.clean

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun BaseSessionFragment.inputEditorClickCoroutine(
    clicks: ActorScope<ImageView>,
    view: View,
    restoreClickable: Boolean
) {
    for (clickedView in clicks.channel) {
        sendTextMessage()
        delay(500)
        if (restoreClickable) view.isClickable = true
    }
}
