package app.discover.nearby

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.error.either.Either
import app.features.user.SessionState
import app.features.user.UserDetail
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.login.LoginManager
import app.navigation.FragmentHost
import app.navigation.NavigationHost
import app.network.ApiResponse
import app.payment.PaymentManager
import app.ui.links.CoroutineUtils
import pb.Conversation
import pub.fury.lib.meta.Result
import retrofit2.Call

// The nearby screen's calls in the forms it makes them.

/** The signed-in account (LoginManager.loginAccount). */
fun LoginManager.getLoginAccount() = loginAccount

/** Whether the signed-in user is VIP now (LoginManager.isVip). */
fun LoginManager.isVip() = isVip

inline fun <reified T : Fragment> NavigationHost.hasFragment() = hasFragment(T::class.java)

/** Whether the host shows a dialog on top: then the nearby page pops up none of its own. */
fun isBusy(host: NavigationHost) = CoroutineUtils.isOverlayShown(host)

/** Shows the dialog and waits for the result it closes with (null when cancelled). */
suspend fun <T> NavigationHost.showDialog(dialog: DialogFragment): T? = CoroutineUtils.showDialog(this, dialog)

/** Closes the top-call dialog with its result (it stands on no back stack entry, which popTopFragment reads). */
fun NavigationHost.onResult(result: Any?) = findFragment(TopCallDialogFragment::class.java)?.let { dismissDialog(it, result) }

/** A session call (CoroutineUtils.apiRequest) whose request takes the session id as receiver. */
suspend fun <T> apiRequest(request: suspend String.() -> Call<out ApiResponse<T>>): Result<T> =
    CoroutineUtils.apiRequest { it.request() }

fun <T> Result<T>.orNull() = getValue()

/** The profile of the detail as the top-call dialog shows it. */
val UserDetail.sessionState get() = SessionState(user)

/** The chat to call the user in (CoroutineUtils.requestChat). */
suspend fun startCall(uid: Long, host: FragmentHost?) = CoroutineUtils.requestChat(uid, host)

/** The charge result, when there is one. */
inline fun <L, R> Either<L, R>?.runOnRight(block: (R) -> Unit) = this?.runOnRight(block)

/** The call of the top-call dialog's answer: a voice call with the chat's user, paid as PaymentManager.call. */
suspend fun PaymentManager.call(context: android.content.Context, host: NavigationHost?, isTopCall: Boolean,
    location: CallStatusManager, user: CallOptions?, userInfo: Conversation.Chat?) =
    call(context, host, false, location, user, userInfo)

suspend fun app.features.user.ProfileApi.Companion.api() = getApi()
