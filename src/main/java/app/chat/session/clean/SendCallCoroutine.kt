/*
 * Hands the current chat to handleChatUpdate, returning early when chat info, the IM view model or
 * the navigation host is null.
 */
package app.chat.session.clean

import android.content.Context
import app.chat.session.SessionHelper
import app.im.chat.CallStatusManager
import app.navigation.NavigationHost
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun SessionModel.sendCallCoroutine(target: Context, navigationHost: NavigationHost?, callStarter: CallStatusManager) {
    val chat = chatInfo.value ?: return
    val viewModel = imViewModel ?: return
    navigationHost ?: return
    // Whatever handleChatUpdate returns decides whether this suspends until the continuation is
    // resumed or finishes at once.
    suspendCoroutineUninterceptedOrReturn<Any?> { SessionHelper.dependency.handleChatUpdate(target, navigationHost, callStarter, viewModel, chat, it) }
}
