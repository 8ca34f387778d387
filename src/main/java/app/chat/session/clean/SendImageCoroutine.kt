/*
 * Sends the image file for the current chat through ImageSender inside withImViewModelAsync; does
 * nothing when chat info is null.
 */
package app.chat.session.clean

import android.content.Context
import app.chat.session.media.ImageSender

suspend fun SessionModel.sendImageCoroutine(context: Context, file: String?, callback: () -> kotlin.Unit) {
    val chatValue = chatInfo.value ?: return
    withImViewModelAsync {
        ImageSender.sendImage(context, file, chatValue, it) { callback() }
    }
}
