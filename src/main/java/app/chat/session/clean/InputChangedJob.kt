package app.chat.session.clean

import app.im.RequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pb.Conversation
import pb.Default
import kotlin.coroutines.Continuation

/**
 * Tells the other party of the chat that the user is typing (a typing request to the IM server), then
 * holds for a while: the input's watcher starts no new one while this runs, so edits send one notice
 * per pause at most.
 */
class InputChangedJob(
    private val fragment: BaseSessionFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = RequestBuilder<Conversation.ChatTypingRequest>()
        request.command = Default.PackageType.PT_ChatTyping_VALUE
        request.body = Conversation.ChatTypingRequest.newBuilder().setChatId(fragment.chatId()).build()
        fragment.imViewModel.send(request.build())
        delay(TYPING_PAUSE)
    }

    companion object {
        const val TYPING_PAUSE = 3000L
    }
}
