/*
 * One suspend call does the whole send: upload, read the picture's size from the local file, build
 * an image message and pass it to the view model.
 */
package app.chat.session.media

import android.content.Context
import app.chat.session.clean.SessionModel
import app.chat.session.uploadImage
import app.im.chat.CallOptions
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pb.Conversation

/** Sends a picture to a chat: uploads the file, then sends a message naming where it now stands and its size. */
object ImageSender {
    suspend fun sendImage(context: Context, file: String?, chat: Conversation.Chat, viewModel: CallOptions, onSent: () -> Unit) {
        // A null path ends the call with nothing sent and no error shown.
        file ?: return
        CoroutineUtils.runWithSearchKey(uploadImage(context, null, file, "upload"))
            .runOnLeft { CoroutineUtils.showError(it) }
            .runOnRight { uploaded ->
                val url = uploaded.url ?: return@runOnRight
                // inJustDecodeBounds decodes only the header: the call returns no bitmap but fills
                // outWidth and outHeight, which are -1 if the file cannot be decoded.
                val size = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                android.graphics.BitmapFactory.decodeFile(file, size)
                // The uploaded url serves as the main, full and thumbnail url alike.
                val image = Conversation.ChatCT_Image.newBuilder().setUrl(url).setFullUrl(url).setThumbnailUrl(url)
                    .setWidth(size.outWidth.toLong()).setHeight(size.outHeight.toLong())
                val content = Conversation.ChatMessageContent.newBuilder().setImage(image)
                viewModel.sendMessage(SessionModel.newMessage(chat, Conversation.ChatMessageType.CMT_Image, content)) {
                    // The send result is handled on the main thread, where the error toast and
                    // onSent run.
                    withContext(Dispatchers.Main) {
                        it.runOnLeft { err -> CoroutineUtils.showError(err) }
                        it.runOnRight { onSent() }
                    }
                }
            }
    }
}
