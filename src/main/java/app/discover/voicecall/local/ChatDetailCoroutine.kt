/*
 * Suspending action that records a start_chat_user_detail analytics event for the selected user,
 * then opens a chat with that user through the holder's activity, which is passed as null when it
 * is not a FragmentHost.
 */
package app.discover.voicecall.local

import android.content.Context
import app.analytics.Analytics
import app.navigation.FragmentHost
import app.features.user.api.actions.TargetUidParams5
import app.samecity.ui.UserInfo
import app.ui.links.startChat

class ChatDetailCoroutine(private val fragment: UserChatLauncher, private val callItem: UserInfo) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        // Track analytics
        Analytics.EventTracker.track("start_chat_user_detail", TargetUidParams5(callItem.userId))
        
        startChat(callItem.userId, fragment.holder.getActivity() as? FragmentHost)
    }
}
