/*
 * Renders a chat message that reports a call, using the sent or received layout supplied by the
 * two layout getters. Callers fill the public fields before bind runs. bind then loads the
 * sender's avatar, sets the title, maps callStatus to a status string, and wires tap handling on
 * the avatar and on the message body. CallStateHolder looks up its four views once in bindView,
 * and bind relies on that having happened because those fields are lateinit. Both tap paths send
 * clicks through a main-thread actor, so a callback runs at most once per 500 ms window.
 */
package app.chat.cell

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pb.Conversation

abstract class  CallStateCell : BaseMessageModel<CallStateCell.CallStateHolder>() {
    @JvmField
    var title: String? = null
    @JvmField
    var senderId: String? = null
    @JvmField
    var callStatus: Conversation.ChatCallStatus? = null

    @JvmField
    var onMessageClick: ((View) -> Unit)? = null

    override fun getSentLayout(): Int = R.layout.call_state_view_sent

    override fun getReceivedLayout(): Int = R.layout.call_state_view_received

    override fun bind(holder: CallStateHolder) {
        with(holder.avatar) {
            loadAvatar(senderId)
            setVipVisible(isVip)

            // Handles one tap at a time and re-enables the view 500 ms after handling it
            val actor = GlobalScope.actor<MessageAvatarView>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                for (action in channel) {
                    clickListener?.invoke(action)
                    delay(500)
                    isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                // The view is made non-clickable before the offer, so taps during the 500 ms delay
                // are dropped rather than queued. On a conflated channel, offer does not suspend;
                // it keeps only the latest pending value.
                actor.offer(this)
            }
        }

        // A null status, or any status other than declined or ended, shows the accepted text. For
        // example, CALL_STATUS_DECLINED shows the missed-call string, not a declined one.
        val callStateRes = when (callStatus) {
            Conversation.ChatCallStatus.CALL_STATUS_DECLINED -> R.string.call_status_missed
            Conversation.ChatCallStatus.CALL_STATUS_ENDED -> R.string.call_status_ended
            else -> R.string.call_status_accepted
        }
        with(holder.title) {
            text = title
        }
        with(holder.callState) {
            setText(callStateRes)
        }

        with(holder.message) {

            // Handles one tap at a time and re-enables the view 500 ms after handling it
            val actor = GlobalScope.actor<View>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                for (action in channel) {
                    onMessageClick?.invoke(action)
                    delay(500)
                    isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the cell. Its lateinit fields throw if
     * read before bindView has run.
     */
    class CallStateHolder : EpoxyHolder() {
        lateinit var message: View
        lateinit var title: TextView
        lateinit var avatar: MessageAvatarView
        lateinit var callState: TextView

        override fun bindView(itemView: View) {
            with(itemView) {
                message = findViewById(R.id.message)
                title = findViewById(R.id.title)
                avatar = findViewById(R.id.senderAvatar)
                callState = findViewById(R.id.callState)
            }
        }
    }
}
