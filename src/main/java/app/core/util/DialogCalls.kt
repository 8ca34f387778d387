package app.core.util

import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.glide.AppRequestManager
import app.navigation.NavigationHost
import app.network.ApiResponse
import app.ui.links.CoroutineUtils
import retrofit2.Call

/** A backend call with the session id, as withSession. */
suspend fun <T> apiCall(request: suspend (String) -> Call<ApiResponse<T>>) = withSession(request)

/** Shows the dialog and waits for its result, null when it is cancelled. */
suspend fun NavigationHost.awaitDialog(dialog: DialogFragment): Any? = CoroutineUtils.showDialog<Any?>(this, dialog)

val ImageView.glide: AppRequestManager get() = CoroutineUtils.glideWith(this)

fun showToast(text: CharSequence?) = CoroutineUtils.showToast(text)

// payment
/** Closes what the activity's navigator shows on top (the payment screen once it is done). */
fun app.navigation.FragmentHost.dismissNavigator() {
    navigator.popBackStack()
}
