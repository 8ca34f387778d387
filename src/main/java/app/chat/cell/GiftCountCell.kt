/*
 * Renders a chat message showing a gift and how many were sent, using the sent or received layout
 * from the layout getters. bind first loads the avatar with a debounced tap handler. It then finds
 * the gift by matching giftId against the spec list, and only when a spec matches does it load
 * that gift's icon and the count label. The avatar is set up before the lookup, so it still
 * appears when the gift cannot be found. GiftCountHolder resolves its three views in bindView,
 * which must run before bind.
 */
package app.chat.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.gift.GiftSpec
import com.airbnb.epoxy.EpoxyHolder
import com.bumptech.glide.Glide
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class GiftCountCell : BaseMessageModel<GiftCountCell.GiftCountHolder>() {

    @JvmField
    var senderId: String? = null
    @JvmField
    var giftId: String? = null
    @JvmField
    var senderName: String? = null
    @JvmField
    var gifts: List<GiftSpec>? = null
    /**
     * Defaults to 0, which hides the count label unless a caller sets a positive value.
     */
    @JvmField
    var giftCount: Int = 0

    override fun getSentLayout(): Int = R.layout.gift_count_view_sent

    override fun getReceivedLayout(): Int = R.layout.gift_count_view_received


    override fun bind(holder: GiftCountHolder) {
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
                actor.offer(this)
            }
        }

        // Stops binding when gifts is null, empty, or has no spec matching giftId; the image and
        // count are then cleared.
        val giftSpec = (gifts ?: emptyList()).firstOrNull { it.id == giftId } ?: run {
            // Clearing through Glide cancels any pending load for this reused view, so a gift
            // picture from an earlier bind does not appear later.
            Glide.with(holder.gift).clear(holder.gift)
            holder.giftCountTextView.visibility = View.GONE
            // Returning here skips the text update, so the label keeps the text from the previous
            // bind but stays hidden.
            return
        }

        // The image is the matched spec's icon; a spec without one clears the picture.
        loadImage(holder.gift, giftSpec.icon)

        holder.giftCountTextView.apply {
            // A count of zero or less hides the label, though its text is still set. For example,
            // giftCount 3 shows "x 3", while 0 sets "x 0" and hides it.
            visibility = if (giftCount > 0) View.VISIBLE else View.GONE
            text = "x ".plus(giftCount.toString())
        }
    }

    inner class GiftCountHolder : EpoxyHolder() {
        lateinit var avatar: MessageAvatarView
        lateinit var gift: ImageView
        lateinit var giftCountTextView: TextView

        override fun bindView(itemView: View) {
            with(itemView) {
                avatar = findViewById(R.id.senderAvatar)
                gift = findViewById(R.id.gift)
                giftCountTextView = findViewById(R.id.giftCountTextView)
            }
        }
    }

    private fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
