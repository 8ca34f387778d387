/*
 * Binds an Epoxy voice-message row: it loads the sender avatar, sets the badge visibility, and
 * sizes and configures the voice bubble from the duration. Avatar and bubble clicks each go
 * through a conflated main-thread actor whose channel is stored in the holder. Every bind closes
 * the previous channel before creating a new one. Received and sent messages use separate layouts,
 * and the holder finds its three views by id.
 */
package app.chat.cell

import android.view.View
import app.ui.links.hide
import com.airbnb.epoxy.EpoxyHolder
import ink.fury.idateon.R
import ink.fury.idateon.features.conversation.session.message.vm.MessageAvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.conversation.session.message.epoxy.MessageVoiceText
import kotlin.math.min

abstract class VoiceMessageModel : BaseMessageModel<VoiceMessageModel.VoiceMessageHolder>() {
    @JvmField
    var senderName: String? = null

    @JvmField
    var durationSeconds: Int? = null

    /**
     * Copied into the bubble's playing state on every bind.
     */
    @JvmField
    var autoPlay: Boolean = false

    /**
     * Hides the badge when true, but messages sent by the current user hide it in every case.
     */
    @JvmField
    var hideBadge: Boolean = false

    @JvmField
    var onVoiceClick: (() -> Unit)? = null

    override fun bind(holder: VoiceMessageHolder) {
        val senderAvatar = holder.senderAvatar
        senderAvatar.loadAvatar(senderName)
        senderAvatar.setVipVisible(isVip)
        // Closes the actor from an earlier bind of this holder, so only the channel created below
        // handles this view's clicks.
        holder.avatarClicks?.close()
        // Clicks go through a conflated actor; the view is disabled until 500 ms after handling.
        val avatarClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (view in channel) {
                clickListener?.invoke(view as MessageAvatarView)
                delay(500L)
                senderAvatar.isClickable = true
            }
        }
        holder.avatarClicks = avatarClicks
        senderAvatar.setOnClickListener {
            // Clicking is disabled before the view is queued, and only the actor turns it back on
            // after the handler and the 500 ms delay.
            senderAvatar.isClickable = false
            avatarClicks.offer(senderAvatar)
        }

        holder.badge.visibility = if (hideBadge) View.GONE else View.VISIBLE
        if (sendByCurrentUser) {
            holder.badge.visibility = View.GONE
        }

        val messageVoiceText = holder.message
        // For example, 20 seconds gives 20 / 10 × 60 + 60 = 180 dp, and a null duration gives 60
        // dp, before the cap applies.
        val layoutParams = messageVoiceText.layoutParams
        // The bubble grows with the duration but never exceeds the screen width minus 76 dp.
        layoutParams.width = min(
            com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.ConvertUtils.dp2px(76f),
            com.blankj.utilcode.util.ConvertUtils.dp2px((durationSeconds ?: 0) / 10.0f * 60f + 60f)
        )
        messageVoiceText.layoutParams = layoutParams
        // The side is 1 for sent messages and 0 for received ones, and a null duration is shown as
        // 0 seconds.
        messageVoiceText.side = if (sendByCurrentUser) 1 else 0
        messageVoiceText.seconds = durationSeconds ?: 0
        messageVoiceText.playing = autoPlay
        messageVoiceText.updateDisplay()
        holder.voiceClicks?.close()
        val voiceClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (view in channel) {
                view as MessageVoiceText
                // The badge is hidden before the callback runs and stays hidden until the next
                // bind sets it again.
                holder.badge.hide()
                onVoiceClick?.invoke()
                delay(500L)
                messageVoiceText.isClickable = true
            }
        }
        holder.voiceClicks = voiceClicks
        messageVoiceText.setOnClickListener {
            messageVoiceText.isClickable = false
            voiceClicks.offer(messageVoiceText)
        }
    }

    override fun getReceivedLayout(): Int {
        return R.layout.model_voice_message
    }

    override fun getSentLayout(): Int {
        return R.layout.model_voice_message_sent
    }

    class VoiceMessageHolder : EpoxyHolder() {
        lateinit var senderAvatar: MessageAvatarView
        lateinit var message: MessageVoiceText
        lateinit var badge: View
        /**
         * Channels from the last bind, kept so that the next bind can close them; both are null
         * before the first bind.
         */
        var avatarClicks: SendChannel<View>? = null
        var voiceClicks: SendChannel<View>? = null

        override fun bindView(itemView: View) {
            senderAvatar = itemView.findViewById(R.id.senderAvatar)
            message = itemView.findViewById(R.id.message)
            badge = itemView.findViewById(R.id.badge)
        }
    }
}
