/*
 * Runs as an actor loop: every view received from the channel finishes the owner's chat, then,
 * after the pause, makes the target view clickable again, but only when clickable was passed as
 * true.
 */
package app.chat.ui

import kotlinx.coroutines.channels.ActorScope
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import kotlinx.coroutines.delay

class ButtonClickDebounce(
    private val target: View,
    private val clickable: Boolean,
    private val owner: ChatFragment,
) {
    suspend operator fun invoke(flow: ActorScope<View>) {
        // Handles queued clicks one at a time, waiting 500 ms after each
        val iterator = flow.channel.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            // The cast throws ClassCastException if anything other than an AppCompatButton is sent
            // to the channel.
            view as AppCompatButton
            ChatFragment.finishChat(owner)
            delay(500)
            if (clickable) {
                target.isClickable = true
            }
        }
    }
}
