/*
 * Renders a chat message carrying a gift offer that the viewer can agree to, using the sent or
 * received layout from the layout getters. Callers set the public fields before bind runs. bind
 * loads the sender's avatar with a debounced tap handler, shows the gift total and description,
 * hooks up the agree button, and loads the gift picture through Glide. GiftAgreeHolder resolves
 * its five views in bindView, which must run before bind reads its lateinit fields.
 */
package app.chat.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.bumptech.glide.Glide
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class GiftAgreeCell : BaseMessageModel<GiftAgreeCell.GiftAgreeHolder>() {
    @JvmField
    var senderId: String? = null
    @JvmField
    var giftImageUrl: String? = null
    @JvmField
    var giftTotal: Long? = null
    @JvmField
    var description: String? = null

    @JvmField
    var onAgreeClick: (() -> Unit)? = null

    override fun getSentLayout(): Int = R.layout.gift_param_agree_view_sent

    override fun getReceivedLayout(): Int = R.layout.gift_param_agree_view_received

    override fun bind(holder: GiftAgreeHolder) {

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

        with(holder.count) {
            // A null giftTotal is shown as the text "null", because Long?.toString() returns that
            // string; a total of 12 shows as "12".
            text = giftTotal.toString()
        }

        with(holder.desc) {
            text = description
        }

        with(holder.agree) {
            // Unlike the avatar, this button has no delay or clickable toggle, so every tap calls
            // onAgreeClick. A null callback makes taps do nothing.
            setOnClickListener {
                onAgreeClick?.invoke()
            }
        }

        // A null URL (a gift the config does not hold) clears the picture a reused view showed.
        loadImage(holder.giftImage, giftImageUrl)
    }

    /**
     * Declared inner, so each holder keeps a reference to the cell that created it.
     */
    inner class GiftAgreeHolder : EpoxyHolder() {
        lateinit var giftImage: ImageView
        lateinit var avatar: MessageAvatarView
        lateinit var count: TextView
        lateinit var desc: TextView
        lateinit var agree: TextView

        override fun bindView(itemView: View) {
            with(itemView) {
                giftImage = findViewById(R.id.giftImage)
                avatar = findViewById(R.id.senderAvatar)
                count = findViewById(R.id.count)
                desc = findViewById(R.id.desc)
                agree = findViewById(R.id.agree)
            }
        }
    }

    private fun loadImage(view: ImageView, url: String?) {
        // Glide ties the request to the target view, so loading into a recycled view replaces
        // whatever request it held before.
        Glide.with(view).load(url).into(view)
    }
}
