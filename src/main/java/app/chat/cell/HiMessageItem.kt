/*
 * Renders a greeting chat row as an Epoxy model. bind puts the text attribute into the Holder's
 * message view, loads the avatar from avatarUrl and shows the VIP mark from the base model's
 * isVip. Avatar taps go through a Main-dispatcher actor that calls the base clickListener.
 * bindView must have looked up the views by id before bind touches them.
 */
package app.chat.cell

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.idateon.india.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class HiMessageItem : BaseMessageModel<HiMessageItem.Holder>() {

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    lateinit var avatarUrl: String

    @EpoxyAttribute
    lateinit var extra: String

    override fun bind(holder: Holder) {
        holder.message.text = text
        holder.senderAvatar.loadAvatar(avatarUrl)
        holder.senderAvatar.setVipVisible(isVip)

        // Avatar clicks go through a conflated channel; the view stays disabled for 500 ms after each click
        val uiChannel =
            GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // The actor handles one view at a time: it calls clickListener, waits, then
                // re-enables clicks. With conflated capacity, a view offered during the wait
                // replaces any pending one rather than queueing behind it.
                for (view in channel) {
                    // The cast holds because the click handler below only ever sends
                    // holder.senderAvatar.
                    clickListener?.invoke(view as MessageAvatarView)
                    delay(500)
                    holder.senderAvatar.isClickable = true
                }
            }
        holder.senderAvatar.setOnClickListener {
            // offer does not suspend, so the click handler returns at once on the main thread. A
            // conflated channel only refuses the element once it is closed.
            holder.senderAvatar.isClickable = false
            uiChannel.offer(holder.senderAvatar)
        }


    }

    override fun getReceivedLayout() = R.layout.item_chat_tip_me

    override fun getSentLayout() = R.layout.item_chat_tip_you

    class Holder : EpoxyHolder() {
        lateinit var senderAvatar: MessageAvatarView
        lateinit var message: TextView
        lateinit var hiTag: TextView
        override fun bindView(view: View) {
            senderAvatar = view.findViewById(R.id.senderAvatar)
            message = view.findViewById(R.id.message)
            hiTag = view.findViewById(R.id.hiTag)
        }
    }
}
