package app.chat.message.list

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import java.io.File
import java.net.URL

/**
 * Plays a voice message: fetches its recording once into the cache (chat id / message id), then
 * plays it through the shared player; the play listener hears the message id, and null once done.
 */
suspend fun playVoice(message: pb.Conversation.ChatMessage, voiceUrl: String, context: Context, chatId: Long, tmpFileName: String) {
    try {
        val file = File(context.cacheDir, "voice/$chatId/$tmpFileName")
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            try {
                URL(voiceUrl).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                if (!part.renameTo(file)) throw java.io.IOException("Could not store voice file")
            } catch (e: Exception) {
                part.delete()
                throw e
            }
        }
        val player = VoicePlayer.mediaPlayer ?: MediaPlayer().also { VoicePlayer.mediaPlayer = it }
        player.reset()
        player.setDataSource(file.path)
        player.setOnCompletionListener {
            VoicePlayer.currentMessage = null
            VoicePlayer.playListener?.invoke(null)
        }
        player.prepare()
        player.start()
        VoicePlayer.currentMessage = message
        VoicePlayer.playListener?.invoke(message.messageId.toString())
    } catch (e: Exception) {
        Log.e("Voice", e.localizedMessage, e)
        VoicePlayer.errorCallback?.invoke(e.localizedMessage)
    }
}
