/*
 * Sends the add-friend request; when the response names a required item, it buys that item through
 * BuyNecessaryAction and then repeats the request with a new instance. Errors from the request or
 * the purchase come back as Left, a response without requiredProps ends as Right(null), and a null
 * from the purchase step ends the job with null.
 */
package app.payment

import android.content.Context
import app.error.either.ApiErrorMessage
import app.error.either.Either
import app.features.payment.PaymentApi
import app.features.relationship.AddFriendResult
import app.login.LoginManager
import app.navigation.NavigationHost
import kotlinx.coroutines.coroutineScope

internal class AddFriendWithoutConfirm(
    private val context: Context,
    private val source: String,
    private val friendId: Long,
    private val navigator: NavigationHost?,
    private val onResult: suspend (AddFriendResult?) -> Unit,
    private val onError: (Boolean) -> Unit,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke(): Either<ApiErrorMessage?, AddFriendResult?>? {
        LoginManager.apply {
            if (instance == null) {
                instance = LoginManager(context)
            }
        }
        val sid = LoginManager.instance.getSid()
        // A missing or empty session id is returned as a Left message without calling the API.
        if (sid.isNullOrEmpty()) {
            return Either.Left(ApiErrorMessage("sid == null"))
        }
        val addFriendResult = safeApiCall {
            // toInt keeps only the low 32 bits of the Long id.
            PaymentApi.getApi().addFriend(sid, source, friendId.toInt())
        }
        if (addFriendResult.isLeft()) {
            return Either.Left(addFriendResult.leftValue())
        }
        val required = addFriendResult.rightValue()?.requiredProps
        // No requiredProps means nothing has to be bought, so the login state is refreshed and
        // Right(null) is returned.
        if (required == null) {
            LoginManager.apply {
                if (instance == null) {
                    instance = LoginManager(context)
                }
            }
            LoginManager.instance.refresh()
            return Either.Right(null)
        }
        val refreshResult = coroutineScope {
            BuyNecessaryAction(
                item = required,
                context = context,
                navigator = navigator,
                onDone = onDone,
                type = PromptSource.FRIENDS,
                source = PromptAction.FRIENDS,
                friendId = friendId,
                onResult = onResult,
                onError = onError,
            ).invoke()
        } ?: return null
        if (refreshResult.isLeft()) {
            return Either.Left(refreshResult.leftValue())
        }
        // The required item was bought, so try adding the friend again
        return coroutineScope {
            // The retry has the same arguments, so if the response asks for props again, another
            // purchase round runs before a result reaches the caller.
            AddFriendWithoutConfirm(
                context = context,
                source = source,
                friendId = friendId,
                navigator = navigator,
                onResult = onResult,
                onError = onError,
                onDone = onDone
            ).invoke()
        }
    }
}
