package app.payment

import android.content.Context
import app.navigation.NavigationHost
import kotlinx.coroutines.CoroutineScope
import pub.fury.lib.meta.ApiError
import app.error.either.Either
import kotlin.coroutines.Continuation

/** The VIP purchase (chargeVip) as a block run in a coroutine scope, the form the session hooks start it in. */
class ChargeVip(
    private val context: Context,
    private val navigationHost: NavigationHost?,
    private val source: PromptSource,
    private val reason: PromptAction,
    private val female: Boolean,
    private val onDismissListener: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Either<ApiError, Boolean>? {
    override suspend fun invoke(scope: CoroutineScope) = chargeVip(context, navigationHost, source, reason, female, onDismissListener)
}

/** The coin recharge for a call (chargeCoinsInCall) as a block run in a coroutine scope; its result is not kept. */
class ChargeCoinsInCall(
    private val navigationHost: NavigationHost?,
    private val isVideoCall: Boolean,
    private val minutesToCall: Int,
    private val context: Context,
    private val onDismissListener: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chargeCoinsInCall(navigationHost, isVideoCall, minutesToCall, context, onDismissListener)
    }
}

/** The dismiss callback that does nothing. */
object DefaultCallback : () -> Unit {
    override fun invoke() = Unit
}
