package app.payment

import android.content.Context
import app.error.either.ApiErrorMessage
import app.error.either.Either
import app.features.relationship.AddFriendResult
import app.navigation.NavigationHost

// The forms BuyNecessaryAction calls its purchases in. Each gives null when the purchase is
// abandoned, Left with the error when it fails, and Right(null) when the item was bought.

private fun Either<pub.fury.lib.meta.ApiError?, Any?>?.asBought(): Either<ApiErrorMessage?, AddFriendResult?>? =
    when {
        this == null -> null
        isLeft() -> Either.Left(left.let { it as? ApiErrorMessage ?: it?.let { e -> ApiErrorMessage(e.message) } })
        else -> Either.Right(null)
    }

/** Type 1: the VIP purchase. */
internal suspend fun BuyNecessaryAction.chargeVip(
    context: Context, navigator: NavigationHost?, type: PromptSource, source: PromptAction,
    female: Boolean, onDone: () -> Unit
): Either<ApiErrorMessage?, AddFriendResult?>? =
    PaymentManager.chargeVip(context, navigator, type, source, female, onDone).asBought()

/** Type 2: coins for the price. */
internal suspend fun BuyNecessaryAction.chargeCoins(
    navigator: NavigationHost?, type: PromptSource, price: Int, source: PromptAction,
    context: Context, onDone: () -> Unit
): Either<ApiErrorMessage?, AddFriendResult?>? =
    PaymentManager.chargeCoins(context, navigator, price, type, source, onDone).asBought()

/**
 * Type 3: buys the permission productId on the user friendId for price coins, charging coins
 * through the host first when the balance falls short.
 */
internal suspend fun BuyNecessaryAction.buyWithHost(
    context: Context, friendId: Long, productId: String, price: Int,
    onResult: suspend (AddFriendResult?) -> Unit, navigator: NavigationHost?,
    type: PromptSource, source: PromptAction, onDone: () -> Unit, onError: (Boolean) -> Unit
): Either<ApiErrorMessage?, AddFriendResult?>? {
    @Suppress("UNCHECKED_CAST")
    val bought = BuyPermissionCoroutine(
        context, friendId, productId, price, null, navigator, type, source, onDone, null
    ).buyPermission() as Either<pub.fury.lib.meta.ApiError?, Any?>?
    return bought.asBought()
}

/** The confirmation "title will cost you value diamonds" with the icon. */
fun DiamondPurchaseDialog.Factory.create(title: String, value: Int, icon: Int): DiamondPurchaseDialog =
    newInstanceWithCost(title, value, icon)
