/*
 * Unlocks a chat by buying VIP. An unlocked chat returns Right(true) at once with no dialog. A
 * locked chat runs chargeVip on the main context with CHAT as the source, female false and the
 * caller's dismiss listener.
 */
package app.payment

import android.content.Context
import pub.fury.lib.meta.ApiError
import app.error.either.Either
import app.error.either.Right
import app.navigation.NavigationHost
import pb.Conversation

suspend inline fun unlockFreeChat(
    chatLockInfo: Conversation.ChatLockInfo,
    context: Context,
    navigationHost: NavigationHost?,
    noinline onDismissListener: () -> Unit
): Either<ApiError, Boolean>? {
    if (!chatLockInfo.lock)
        return Right(true)
    val paymentSource = CallKind.CHAT
    return withMainContext {
        chargeVip(
            context,
            navigationHost,
            paymentSource,
            paymentSource.toPaymentSource(),
            false,
            onDismissListener
        )
    }
}
