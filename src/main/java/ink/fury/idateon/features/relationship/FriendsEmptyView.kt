/*
 * Inflates a placeholder layout and throttles taps on its add-friend button: each tap disables the
 * button and hands it to a main-thread actor, which runs the callback, waits 500 ms, then makes
 * the button clickable again.
 */
package ink.fury.idateon.features.relationship

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ink.fury.idateon.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FriendsEmptyView : FrameLayout {
    /**
     * Read when the actor handles a tap, not at construction, so it can be assigned later; while
     * null, taps still go through the 500 ms lockout.
     */
    var clickCallback: ((View) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.friends_not_added_view, this)
        findViewById<TextView>(R.id.addFriendToChat)?.let { button ->
            // Conflated actor: the button stays disabled while a click is handled, then re-enabled after 500 ms
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in channel) {
                    clickCallback?.invoke(view as TextView)
                    delay(500L)
                    button.isClickable = true
                }
            }
            button.setOnClickListener {
                button.isClickable = false
                // On a conflated channel, offer never suspends, and a newer tap replaces one not
                // yet taken.
                clicks.offer(button)
            }
        }
    }
}
