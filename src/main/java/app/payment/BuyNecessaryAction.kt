package app.payment

import android.content.Context
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.ApiError
import app.error.either.Either
import app.features.relationship.AddFriendResult
import app.features.user.UserPropsMdl
import app.navigation.NavigationHost
import kotlinx.coroutines.coroutineScope

internal class BuyNecessaryAction(
    private val item: UserPropsMdl,
    private val context: Context,
    private val navigator: NavigationHost?,
    private val onDone: () -> Unit,
    private val type: PromptSource,
    private val source: PromptAction,
    private val friendId: Long,
    private val onResult: suspend (AddFriendResult?) -> Unit,
    private val onError: (Boolean) -> Unit
) {
    /**
     * Dispatches on item.type. Any value other than 1, 2 or 3 returns null, as does every
     * abandoned dialog.
     */
    suspend operator fun invoke(): Either<ApiError?, Any?>? {
        when (item.type) {
            // Type 1 goes to the VIP charge, which is not given item.price or item.productId.
            1 -> {
                return coroutineScope {
                    chargeVip(context, navigator, type, source, false, onDone)
                }
            }
            // Type 2 charges coins for item.price.
            2 -> {
                return coroutineScope {
                    PaymentManager.chargeCoins(
                        navigator = navigator,
                        kind = type,
                        price = item.price,
                        source = source,
                        context = context,
                        successCallback = onDone
                    )
                }
            }
            3 -> {
                // Only CONTACT calls ask for confirmation first. Other kinds buy at once with the
                // same arguments.
                if (type == PromptSource.CONTACT) {
                    val host = navigator ?: return null
                    val destDialog = DiamondPurchaseDialog.FACTORY.newInstanceWithCost(
                        "One private contact", item.price,
                        // dialog icon resource
                        2131231421
                    )
                    // A null dialog result and a decline both stop the purchase and return null.
                    val buyResult = CoroutineUtils.showDialog<Boolean>(host, destDialog) ?: return null
                    if (!buyResult) {
                        return null
                    }
                    return coroutineScope {
                        BuyPermissionCoroutine(
                            context, friendId, item.productId, item.price,
                            null, navigator, type, source, onDone, null
                        ).buyPermission() as Either<ApiError?, Any?>?
                    }
                } else {
                    return coroutineScope {
                        BuyPermissionCoroutine(
                            context, friendId, item.productId, item.price,
                            null, navigator, type, source, onDone, null
                        ).buyPermission() as Either<ApiError?, Any?>?
                    }
                }
            }
            else -> {
                return null
            }
        }
    }
}
