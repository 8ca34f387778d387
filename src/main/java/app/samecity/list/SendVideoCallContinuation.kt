/*
 * Starts a video call with a same-city user by requesting a chat for the user's id. It shows any
 * error, and on success hands the chat and the fragment's view models to PaymentManager.call.
 */
package app.samecity.list

import android.content.Context
import app.navigation.FragmentHost
import app.payment.PaymentManager
import app.samecity.ui.UserInfo
import app.ui.links.CoroutineUtils

internal suspend fun sendVideoCall(
    appContext: Context,
    fragment: SameCityListFragment,
    sameCityUser: UserInfo
) {
    val userInfo = sameCityUser
    // The host is null when the activity is not a FragmentHost.
    val videoCallResult = CoroutineUtils.requestChat(userInfo.userId, fragment.activity as? FragmentHost)
    if (videoCallResult.isLeft) {
        CoroutineUtils.showError(videoCallResult.left, false)
    }
    videoCallResult.runOnRight { chat ->
        PaymentManager.call(
            appContext,
            fragment.navigationHost,
            true,
            fragment.lookupViewModel,
            fragment.sameCityViewModel,
            chat
        )
    }
}
