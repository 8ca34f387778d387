/*
 * Binds a text chat row: it sets the message text, white on sent and black on received messages,
 * and loads the avatar with its VIP badge. Avatar taps go through a conflated main-thread actor
 * that calls clickListener and keeps the avatar unclickable for 500 ms. Which row layout is used
 * is left to the base class through the two layout getters. sendByCurrentUser, isVip and
 * clickListener are not declared in this class.
 */
package app.chat.cell

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class TextMessageModel3 : BaseMessageModel<TextMessageModel3.TextMessageHolder>() {

    @EpoxyAttribute
    @JvmField
    var text: String? = null

    @EpoxyAttribute
    @JvmField
    var avatarUrl: String? = null

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    @ObsoleteCoroutinesApi
    @LayoutRes
    override fun getReceivedLayout(): Int = 2131558544

    @LayoutRes
    override fun getSentLayout(): Int = 2131558545

    @ObsoleteCoroutinesApi
    override fun bind(holder: TextMessageHolder) {
        holder.run {
            textView.apply {
                // Inside apply, a bare text would be the TextView's own property, so the qualifier
                // is needed to read the model's field.
                text = this@TextMessageModel3.text
            }

            val textColor = if (sendByCurrentUser) Color.WHITE else Color.BLACK
            textView.setTextColor(textColor)

            avatarView.apply {
                loadAvatar(avatarUrl)
                setVipVisible(isVip)
            }
            // Each bind creates a new actor, and the click listener set below replaces the one
            // from any earlier bind.
            val clickTag = GlobalScope.actor<MessageAvatarView>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED /* Conflate so only the latest click is kept */
            ) {
                for (item in channel) {
                    // Avoid double clicking
                    clickListener?.invoke(item)
                    delay(500)
                    avatarView.isClickable = true
                }
            }
            avatarView.setOnClickListener {
                // Not allow to click when click
                avatarView.isClickable = false
                clickTag.offer(avatarView)
            }
        }
    }

    /**
     * As an inner class, each holder keeps a reference to the model instance that created it.
     */
    inner class TextMessageHolder : EpoxyHolder() {
        lateinit var avatarView: MessageAvatarView
        lateinit var textView: TextView

        override fun bindView(itemView: View) {
            avatarView = itemView.findViewById(R.id.senderAvatar)
            textView = itemView.findViewById(R.id.message)
        }
    }
}
