/*
 * Binds a chat row showing a picture, its sender avatar and a caption through Epoxy. Epoxy sets
 * the annotated fields, then calls bind with a holder whose views bindView has already looked up.
 * Avatar taps go through a conflated actor on the main thread that runs onAvatarClick and keeps
 * the avatar unclickable for 500 ms. A tap anywhere on the row runs onItemClick. The holder keeps
 * the current actor, so each rebind can close the previous one before creating its own.
 */
package app.chat.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

@EpoxyModelClass(layout = R.layout.row_chat_image_message)
abstract class ImageMessageModel2 : EpoxyModelWithHolder<ImageMessageModel2.ImageMessageHolder>(){

    @EpoxyAttribute
    @JvmField
    var imageUrl: String? = null

    @EpoxyAttribute
    @JvmField
    var avatarUrl: String? = null

    @EpoxyAttribute
    @JvmField
    var description: String? = null

    @EpoxyAttribute
    @JvmField
    var isSender: Boolean = false

    @EpoxyAttribute
    @JvmField
    var onAvatarClick: ((View) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    var onItemClick: (() -> Unit)? = null

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    @ObsoleteCoroutinesApi
    override fun bind(holder: ImageMessageHolder) {
        holder.run {
            avatarView.apply {
                loadAvatar(avatarUrl)
                setVipVisible(isSender)
            }
            // A recycled holder may still own the actor from its previous bind. Closing it ends
            // that actor's for loop, so its coroutine finishes instead of waiting in GlobalScope.
            clickActor?.close()
            val clickTag = GlobalScope.actor<MessageAvatarView>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED /* Conflate so only the latest click is kept */
            ) {
                for (item in channel) {
                    // Avoid double clicking
                    onAvatarClick?.invoke(item)
                    // Example: a tap at 0 ms disables the avatar and runs the callback, and the
                    // avatar becomes clickable again at about 500 ms, so taps in between are not
                    // delivered.
                    delay(500)
                    avatarView.isClickable = true
                }
            }
            clickActor = clickTag
            avatarView.setOnClickListener {
                // Not allow to click when click
                avatarView.isClickable = false
                clickTag.offer(avatarView)
            }

            imageView.apply {
                // Glide.with(this) ties the request to the image view's context, and into(this)
                // replaces any load still pending on this recycled view.
                Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .into(this)
            }
            descView.apply {
                text = description
            }
            root.apply {
                setOnClickListener {
                    onItemClick?.invoke()
                }
            }
        }
    }

    class ImageMessageHolder : EpoxyHolder() {
        /**
         * Survives across binds of this holder, which is what lets bind close the actor it created
         * last time.
         */
        var clickActor: SendChannel<MessageAvatarView>? = null
        lateinit var imageView: ImageView
        lateinit var avatarView: MessageAvatarView
        lateinit var descView: TextView
        lateinit var root: View

        /**
         * The avatar comes from R.id.senderAvatar (as in the other cells: its own picture is its
         * R.id.image) and the picture from R.id.message, so the layout must define these ids with
         * these view types.
         */
        override fun bindView(itemView: View) {
            root = itemView.findViewById(R.id.item)
            avatarView = itemView.findViewById(R.id.senderAvatar)
            imageView = itemView.findViewById(R.id.message)
            descView = itemView.findViewById(R.id.desc)
        }
    }

    /** Epoxy's check before a field of an added model changes. */
    fun ensureMutable() = onMutation()
}
