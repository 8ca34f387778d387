/*
 * Renders a location chat row. bind sets the description and sender avatar and forwards taps
 * anywhere on the row's item view to onItemClick. It throttles avatar taps through an actor and
 * loads imageUrl into the detail image, fitted and with small rounded corners. Unlike the other
 * rows, the Holder keeps the actor's SendChannel. Each bind closes the channel from the previous
 * bind before creating a new one, so a recycled Holder is left with one open actor channel.
 */
package app.chat.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.idateon.india.R
import com.blankj.utilcode.util.ConvertUtils
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class LocationMessageItem : BaseMessageModel<LocationMessageItem.Holder>() {
    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    lateinit var avatarUrl: String


    override fun bind(holder: Holder) {


        // The lambda reads onItemClick at tap time, so a value set after bind is still used. A
        // null value makes the tap do nothing.
        holder.item.setOnClickListener {
            onItemClick?.invoke()
        }



        holder.desc.text = text
        holder.senderAvatar.loadAvatar(avatarUrl)
        holder.senderAvatar.setVipVisible(isVip)
        // Avatar clicks go through a conflated channel; the view stays disabled for 500 ms after each click
        holder.uiChannel?.close()
        val uiChannel =
            GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    clickListener?.invoke(view as MessageAvatarView)
                    delay(500)
                    holder.senderAvatar.isClickable = true
                }
            }
        // Stored so that the next bind of this Holder can close it.
        holder.uiChannel = uiChannel
        holder.senderAvatar.setOnClickListener {
            holder.senderAvatar.isClickable = false
            uiChannel.offer(holder.senderAvatar)
        }


        // FitCenter is applied before RoundedCorners, so the ConvertUtils.dp2px(4f) radius rounds the fitted
        // image, not the original bitmap.
        Glide.with(holder.detailImage).load(imageUrl)
            .apply(RequestOptions().transform(FitCenter(), RoundedCorners(ConvertUtils.dp2px(4f))))
            .into(holder.detailImage)

    }

    @JvmField
    var onItemClick: (() -> Unit)? = null

    override fun getReceivedLayout() = R.layout.item_message_location_me

    override fun getSentLayout() = R.layout.item_message_location_you


    class Holder : EpoxyHolder() {
        lateinit var desc: TextView
        lateinit var detailImage: ImageView
        lateinit var senderAvatar: MessageAvatarView
        /**
         * Row container looked up by R.id.item; its click handler is separate from the avatar's.
         */
        lateinit var item: View
        /**
         * Set only by bind and closed by the following bind; bindView leaves it untouched.
         */
        var uiChannel: SendChannel<View>? = null

        override fun bindView(view: View) {
            item = view.findViewById(R.id.item)
            desc = view.findViewById(R.id.desc)
            detailImage = view.findViewById(R.id.detailImage)
            senderAvatar = view.findViewById(R.id.senderAvatar)
        }
    }
}
