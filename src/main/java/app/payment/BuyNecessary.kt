package app.payment

import android.content.Context
import app.error.either.Either
import app.error.either.PaymentCancelled
import app.features.user.UserPropsMdl
import app.navigation.NavigationHost

/**
 * Buys what the backend said an action needs first, through BuyNecessaryAction (type 1 the VIP,
 * type 2 coins for its price, type 3 the product on the user friendId). A cancelled purchase, any
 * other type, or type 3 without a friendId is a Left.
 */
suspend fun buyNecessary(
    item: UserPropsMdl, context: Context, navigator: NavigationHost?,
    kind: PromptSource = PromptSource.SAYHI, action: PromptAction = kind.toAction(),
    friendId: Long = 0L
): Either<pub.fury.lib.meta.ApiError?, Any?> =
    (if (item.type == 3 && friendId == 0L) null
    else BuyNecessaryAction(item, context, navigator, {}, kind, action, friendId, {}, {}).invoke())
        ?: Either.Left(PaymentCancelled())
