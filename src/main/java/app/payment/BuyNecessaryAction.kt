/*
 * Buys the item that the add-friend response asked for, choosing the purchase path by item.type: 1
 * calls chargeVip, 2 calls chargeCoins with item.price, and 3 calls buyWithHost with productId and
 * price. Any other type returns null, which AddFriendWithoutConfirm passes on as null.
 */
package app.payment

import android.content.Context
import app.ui.links.CoroutineUtils
import app.error.either.ApiErrorMessage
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
    suspend operator fun invoke(): Either<ApiErrorMessage?, AddFriendResult?>? {
        when (item.type) {
            1 -> {
                return coroutineScope {
                    chargeVip(context, navigator, type, source, false, onDone)
                }
            }
            2 -> {
                return coroutineScope {
                    chargeCoins(
                        navigator,
                        type,
                        item.price,
                        source,
                        context,
                        onDone
                    )
                }
            }
            3 -> {
                // Only a CONTACT prompt shows a price dialog first; AddFriendWithoutConfirm passes
                // FRIENDS, so its type-3 items take the else branch and are bought directly.
                if (type == PromptSource.CONTACT) {
                    // Without a navigator the dialog cannot be shown, so the purchase stops with
                    // null.
                    val host = navigator ?: return null
                    val destDialog = DiamondPurchaseDialog.FACTORY.create(
                        title = "One private contact", value = item.price,
                        // dialog icon resource
                        2131231421
                    )
                    val buyResult = CoroutineUtils.showDialog(host, destDialog) ?: return null
                    // A declined dialog, like a null from showDialog, returns null before
                    // buyWithHost is called.
                    if (!buyResult) {
                        return null
                    }
                    return coroutineScope {
                        buyWithHost(
                            context, friendId, item.productId, item.price,
                            onResult, navigator, type, source, onDone, onError
                        )
                    }
                } else {
                    return coroutineScope {
                        buyWithHost(
                            context, friendId, item.productId, item.price,
                            onResult, navigator, type, source, onDone, onError
                        )
                    }
                }
            }
            else -> {
                return null
            }
        }
    }
}
