/*
 * Runs the add-friend flow from a click: it tracks the click, reads the friend price from the
 * config, and may ask the user to confirm that price in a dialog. It then hands the request to
 * AddFriendWithoutConfirm and tracks a success event when the result is Right. A null return means
 * the flow stopped (no config, no host, dialog not confirmed, or a null from the inner job), and
 * executeJob turns that into Left(null).
 */
package app.payment

import android.content.Context
import app.analytics.Analytics
import app.ui.links.CoroutineUtils
import app.error.either.ApiErrorMessage
import app.error.either.Either
import app.features.relationship.AddFriendResult
import app.login.LoginManager
import app.navigation.NavigationHost
import app.config.AgoraConfigProvider
import kotlinx.coroutines.coroutineScope

internal class AddFriendJob(
    private val friendId: Long,
    private val source: String,
    private val context: Context,
    private val listener: NavigationHost?,
    private val onResult: suspend (AddFriendResult?) -> Unit,
    private val onError: (Boolean) -> Unit,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke(): Either<ApiErrorMessage?, AddFriendResult?>? {
        // The click is tracked before any check, so it is recorded even when the flow then returns
        // null.
        Analytics.EventTracker.track(
            "click_friend_add",
            ClickFriendAdd(friendId, source),
        )
        // With no friend config there is no price, so the flow ends with null and no request is
        // sent.
        val config =
            AgoraConfigProvider.config?.friendConfig ?: return null
        LoginManager.apply {
            if (instance == null) {
                instance = LoginManager(context)
            }
        }
        // Confirmation is asked only when propsLevel is greater than config.price; with an equal
        // or lower level the request is sent without a dialog.
        if (LoginManager.instance.propsLevel > config.price) {
            val host = listener ?: return null
            val purchaseConfirm = CoroutineUtils.showDialog(
                listener = host,
                dialog = DiamondPurchaseDialog.FACTORY.create(
                    title = "Add friend", value = config.price,
                    // dialog icon resource
                    2131231229
                )
            ) ?: return null
            // Both a null from showDialog and false end the job with null, so the request is sent
            // only after a true answer.
            if (!purchaseConfirm) {
                return null
            }
        }
        val result = coroutineScope {
            AddFriendWithoutConfirm(
                context = context,
                source = source,
                friendId = friendId,
                navigator = listener,
                onResult = onResult,
                onError = onError,
                onDone = onDone
            ).invoke()
        } ?: return null
        // A Right(null) from the inner job also counts, so friend_added is tracked for it too.
        if (result.isRight()) {
            Analytics.EventTracker.track(
                "friend_added",
                FriendAdded(friendId, source),
            )
        }
        return result
    }

    // session
    /** The form the session hooks build it in: no result or error callback; the completion is the caller's. */
    constructor(
        friendId: Long, source: String, context: Context, listener: NavigationHost?,
        onResult: (suspend (AddFriendResult?) -> Unit)?, onError: ((Boolean) -> Unit)?, onDone: () -> Unit,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
    ) : this(friendId, source, context, listener, onResult ?: {}, onError ?: {}, onDone)

    // discover
    /** The job as the friends and like screens start it: no callbacks besides the result. */
    constructor(friendId: Long, source: String, appContext: Context, host: NavigationHost?) :
        this(friendId, source, appContext, host, {}, {}, {})

    /** The job's result; not done (no friend config, or the price not confirmed) is Left(null). */
    suspend fun executeJob() = invoke() ?: Either.Left(null)
}
