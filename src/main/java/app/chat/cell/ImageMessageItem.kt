/*
 * Renders an image chat row. bind loads the sender avatar from text, not from a URL attribute, and
 * throttles avatar taps through an actor as the other rows do. It forwards image taps to
 * onItemClick and sizes the ImageView from imageWidth and imageHeight. It then loads imageUrl with
 * Glide, rounding the corners by sender side. imageWidth, imageHeight and onItemClick are plain
 * fields, not Epoxy attributes. bind also casts the model to ImageMessageModel to read
 * sendByCurrentUser, so it needs the instance to be that type.
 */
package app.chat.cell

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.idateon.india.R
import com.blankj.utilcode.util.ConvertUtils
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

abstract class ImageMessageItem : BaseMessageModel<ImageMessageItem.Holder>() {

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    lateinit var imageUrl: String


    override fun bind(holder: Holder) {
        holder.senderAvatar.loadAvatar(text)
        holder.senderAvatar.setVipVisible(isVip)
        // Avatar clicks go through a conflated channel; the view stays disabled for 500 ms after each click
        val uiChannel =
            GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    clickListener?.invoke(view as MessageAvatarView)
                    delay(500)
                    holder.senderAvatar.isClickable = true
                }
            }
        holder.senderAvatar.setOnClickListener {
            holder.senderAvatar.isClickable = false
            uiChannel.offer(holder.senderAvatar)
        }


        holder.getMessageImage().apply {

            //图片、文件的点击事件
            setOnClickListener { v -> onItemClick?.invoke(v) }

            //设定图片宽高,最长边限定最大值,另一边等比缩放
            if (imageWidth != 0 && imageHeight != 0) {
                // The long side is worked out first in finalWidth. For portrait images it is later
                // swapped into the height.
                var finalWidth = 0
                if (imageWidth > imageHeight) {
                    // Above a 1.5 aspect ratio the width grows with the ratio. For 300x100 the
                    // ratio is 3, giving ConvertUtils.dp2px(162f) * 3 * 0.75 = 2.25 * ConvertUtils.dp2px(162f), capped at
                    // ConvertUtils.dp2px(300f).
                    finalWidth = if (imageWidth * 1.0f / imageHeight > 1.5) {
                        (ConvertUtils.dp2px(162f) * imageWidth * 1.0f / imageHeight * 0.75).toInt()
                            .takeIf { it <= ConvertUtils.dp2px(300f) } ?: ConvertUtils.dp2px(300f)
                    } else {
                        // Landscape images up to a 1.5 ratio, such as 150x100, get the fixed
                        // ConvertUtils.dp2px(162f) width.
                        ConvertUtils.dp2px(162f)
                    }
                } else {
                    // Portrait and square images also start from ConvertUtils.dp2px(162f), which
                    // becomes their height after the swap below.
                    finalWidth = ConvertUtils.dp2px(162f)
                }
                val based = ConvertUtils.dp2px(50f)
                var finalHeight2 = 0

                if (imageWidth > imageHeight) {
                    // Keeps the aspect ratio with integer division. For 300x100 with width W, the
                    // height is W/3, rounded down.
                    finalHeight2 = imageHeight * finalWidth / imageWidth
                } else {
                    // For 100x200, the short side is ConvertUtils.dp2px(162f) * 100 / 200, half
                    // the long side. The swap then makes that the width and
                    // ConvertUtils.dp2px(162f) the height. A square image ends with both sides
                    // equal.
                    finalHeight2 = imageWidth * finalWidth / imageHeight
                    val tm = finalWidth
                    finalWidth = finalHeight2
                    finalHeight2 = tm
                }
                // Assigning layoutParams back, rather than only changing its fields, makes the
                // view request a new layout with the new size.
                layoutParams = layoutParams.apply {
                    // Each side is floored at ConvertUtils.dp2px(50f), so very thin images still get a tappable
                    // minimum size.
                    this.width = finalWidth.takeIf { it >= based } ?: based
                    this.height = finalHeight2.takeIf { it >= based } ?: based
                }
            }

            //定制图片圆角样式
            val dp = ConvertUtils.dp2px(8f).toFloat()
            val model = this@ImageMessageItem as ImageMessageModel
            // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left. Sent
            // messages round the top-left corner, received ones the top-right, and both bottom
            // corners are always rounded.
            val leftDp = if (model.sendByCurrentUser) {
                dp
            } else {
                0f
            }

            val rightDp = if (!model.sendByCurrentUser) {
                dp
            } else {
                0f
            }
            // FitCenter runs before the corner transform, so the corners are cut on the scaled
            // bitmap. The placeholder shows until the load finishes.
            Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_ui_laoding)
                .transform(
                    FitCenter(),
                    GranularRoundedCorners(leftDp, rightDp, dp, dp)
                )
                .into(this)

        }


    }


    /**
     * Source image size in pixels. When either value is zero, the sizing step is skipped and the
     * view keeps its layout size.
     */
    @JvmField
    var imageWidth: Int = 0
    @JvmField
    var imageHeight: Int = 0

    /**
     * Read when the tap happens, so setting it after bind still takes effect. It receives the
     * tapped ImageView.
     */
    @JvmField
    var onItemClick: ((View) -> Unit)? = null

    override fun getReceivedLayout() = R.layout.item_chat_image_me

    override fun getSentLayout() = R.layout.item_chat_image_you

    class Holder : EpoxyHolder() {
        private lateinit var messageImage: ImageView
        lateinit var senderAvatar: MessageAvatarView
        override fun bindView(view: View) {
            senderAvatar = view.findViewById(R.id.senderAvatar)
            messageImage = view.findViewById(R.id.message)
        }

        /**
         * Public getter, since messageImage itself is private to the Holder.
         */
        fun getMessageImage(): ImageView {
            return messageImage
        }
    }
}
