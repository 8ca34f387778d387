/*
 * Filters chat messages pushed to this observer and forwards call messages to CallManager. Each
 * change is cast to ChatMessage and handled in a task launched on the activity. A new call in
 * normal status that arrives while the navigator is in session mode is first checked against the
 * local user's VIP flag and props level, and is answered through cancelCall when a check fails.
 * Messages sent more than 1200 seconds ago are then screened before routing.
 */
package app.home.coroutines

import android.util.Log
import androidx.lifecycle.Observer
import app.call.session.CallManager
import app.config.AgoraConfigProvider
import app.login.LoginManager
import app.ui.links.isCallMessage
import app.ui.links.isInSessionMode
import ink.fury.idateon.features.home.MainActivity
import pb.Conversation.ChatCallStatus
import pb.Conversation.ChatMessage

/**
 * Observes incoming chat messages and passes call messages on to [CallManager].
 * Calls that cannot be taken are refused or rejected for a low balance;
 * stale calls older than 20 minutes are dropped.
 */
class ChatObserver<T>(private val activity: MainActivity)
    : Observer<T> {
    override fun onChanged(data: T) {
        // Throws ClassCastException if the observed value is not a ChatMessage.
        val msg = data as ChatMessage
        activity.launchTask {
            val fragmentManager = activity.supportFragmentManager
            val imViewModel = MainActivity.imViewModelOf(activity)
            val navigator = activity.navigator
            if (!isCallMessage(msg)) {
                return@launchTask
            }
            var isVideo = msg.content.call.isVideo
            if (isInSessionMode(navigator) && msg.content.call.status == ChatCallStatus.CallStatus_Normal){
                // Creates the LoginManager on demand so that its VIP flag and props level can be
                // read below.
                if(LoginManager.instance == null){
                    LoginManager.instance = LoginManager(activity, null)
                }
                val loginManager = LoginManager.instance
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                if(!loginManager.isVip){
                    imViewModel.cancelCall(activity, msg, ChatCallStatus.CallStatus_Refuse)
                    return@launchTask
                }
                // Voice calls fall back to a price of 260 when the config or its voice price is
                // missing. For example, a props level of 200 is below 260, so the call is answered
                // as Arrears.
                if(isVideo == false && loginManager.propsLevel < (AgoraConfigProvider.config?.voiceCall?.price ?: 260)) {
                    imViewModel.cancelCall(activity, msg, ChatCallStatus.CallStatus_Arrears)
                    return@launchTask
                }
                if(isVideo){
                    // Video calls are priced by videoPrice() instead.
                    if(loginManager.propsLevel < AgoraConfigProvider.videoPrice()) {
                        imViewModel.cancelCall(activity, msg, ChatCallStatus.CallStatus_Arrears)
                        return@launchTask
                    }
                }
            }
            if (!isCallMessage(msg)) {
                return@launchTask
            }
            Log.v("CALL", "on valid call message notify: chatId=${msg.chatId} messageId=${msg.messageId}")
            // Treats sendTime as seconds. For example, a message sent 1500 s ago gives 1500 >
            // 1200, and the log reports 25 min.
            val elapsed = System.currentTimeMillis() / 1000 - msg.sendTime
            val status = msg.content.call.status
            if (elapsed > 1200) {
                val normal = ChatCallStatus.CallStatus_Normal
                // A stale call in normal status is always dropped. A stale call in any other
                // status is dropped only while a call is active.
                if (status == normal || status != normal && CallManager.isInCall()) {
                    Log.i("CALL", "ghost call incoming [${msg.chatId}-${msg.messageId}], abort, ${elapsed / 60} min from now")
                    return@launchTask
                }
            }
            Log.v("CALL", msg.toString())
            CallManager.onCallMessage(activity, fragmentManager, imViewModel, navigator, msg)
        }
    }
}
