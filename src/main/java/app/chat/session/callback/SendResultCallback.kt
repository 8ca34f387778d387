package app.chat.session.callback

import app.error.either.Either
import pb.Conversation
import pub.fury.lib.meta.ApiError

/** Told the result of a sent message: a failure goes to onFailure, the stored message to onSent; either may be null. */
class SendResultCallback(
    private val onFailure: ((ApiError) -> Unit)?,
    private val onSent: ((Conversation.ChatMessage) -> Unit)?,
) : suspend (Either<ApiError, Conversation.ChatMessage>) -> Unit {
    override suspend fun invoke(result: Either<ApiError, Conversation.ChatMessage>) {
        if (result is Either.Right) onSent?.invoke(result.right) else onFailure?.invoke((result as Either.Left).left)
    }
}
