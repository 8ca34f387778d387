package app.payment

import app.error.either.ApiErrorMessage
import app.error.either.Either
import app.login.LoginManager
import app.network.ApiResponse
import app.ui.links.CoroutineUtils
import retrofit2.Call

// The forms AddFriendJob and AddFriendWithoutConfirm call in.

/** The add-friend click event's parameters (target_uid, source). */
typealias ClickFriendAdd = UserSourceParams

/** The friend-added event's parameters (target_uid, source). */
typealias FriendAdded = ProfileSourceParams

/** The signed-in account's sid; the flows create LoginManager.instance just before. */
internal fun LoginManager?.getSid() = this!!.getSid()

/** The coin level (LoginManager.propsLevel). */
internal val LoginManager?.propsLevel get() = this!!.propsLevel

/** Reloads the coin balance after a purchase (LoginManager.refreshProps). */
internal suspend fun LoginManager?.refresh() = this!!.refreshProps()

/** Runs the session call (CoroutineUtils.runWithSearchKey); its error as an ApiErrorMessage. */
internal suspend fun <T> safeApiCall(request: suspend () -> Call<out ApiResponse<T>>): Either<ApiErrorMessage, T> =
    CoroutineUtils.runWithSearchKey { request() }
        .fold({ Either.Left(it as? ApiErrorMessage ?: ApiErrorMessage(it.message)) }, { Either.Right(it) })

// discover
/** Adds the user as a friend (AddFriendJob, confirming the price with the host); null when not done. */
suspend fun addFriend(friendId: Long, source: String, context: android.content.Context, host: app.navigation.NavigationHost?) =
    AddFriendJob(friendId, source, context, host, {}, {}, {})()
