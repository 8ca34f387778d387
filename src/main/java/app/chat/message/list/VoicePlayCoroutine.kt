package app.chat.message.list

import android.content.Context
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import pb.Conversation
import java.io.File
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Plays a voice message: its file is fetched once into the cache (named by the message id), then
 * played on the shared player; playListener hears the message at the start and null at the end.
 */
class VoicePlayCoroutine(
    private val message: Conversation.ChatMessage,
    private val voiceUrl: String,
    private val context: Context,
    private val chatId: Long,
    private val tmpFileName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val file = File(context.cacheDir, "voice_${chatId}_$tmpFileName")
            if (!file.exists()) URL(voiceUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            val player = VoicePlayer.mediaPlayer ?: MediaPlayer().also { VoicePlayer.mediaPlayer = it }
            player.reset()
            player.setDataSource(file.path)
            player.setOnCompletionListener {
                VoicePlayer.currentMessage = null
                VoicePlayer.playListener?.invoke(null)
            }
            player.prepare()
            VoicePlayer.currentMessage = message
            VoicePlayer.playListener?.invoke(message)
            player.start()
        } catch (e: Exception) {
            VoicePlayer.errorCallback?.invoke(e.message)
        }
    }
}
