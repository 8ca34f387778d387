package app.payment

import android.content.Context
import app.error.either.Either
import app.error.either.PaymentCancelled
import app.features.user.UserPropsMdl
import app.navigation.NavigationHost

/**
 * Buys what the backend said an action needs first: type 1 the VIP, type 2 coins for its price.
 * A cancelled purchase, or any other type, is a Left.
 */
suspend fun buyNecessary(
    item: UserPropsMdl, context: Context, navigator: NavigationHost?,
    kind: PromptSource = PromptSource.SAYHI, action: PromptAction = kind.toAction()
): Either<pub.fury.lib.meta.ApiError, Any?> = when (item.type) {
    1 -> PaymentManager.chargeVip(context, navigator, kind, action)
    2 -> PaymentManager.chargeCoins(context, navigator, item.price, kind, action)
    else -> null
} ?: Either.Left(PaymentCancelled())
