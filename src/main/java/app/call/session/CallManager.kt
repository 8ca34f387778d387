/*
 * Routes 1-to-1 call messages to a voice or video listener. It guards against overlapping calls
 * with the popupShowing and callInProgress flags, which isCallAvailable reads. Incoming normal
 * calls are either refused as busy or handed on for a popup, and outgoing ones go through
 * handleNewSendCall. It also holds the coin rate shared with BillingCoroutine and makes the
 * retried coin charge that billing sends each minute.
 */
package app.call.session

import kotlinx.coroutines.Job
import android.content.Context
import android.util.Log
import app.chat.session.isNotMe
import app.config.AgoraConfigProvider
import app.error.either.ApiError
import app.error.either.RequestException
import app.error.either.RetryAuthError
import app.features.user.CallConsumeResult
import app.features.user.ProfileApi
import app.im.chat.CallStatusManager
import pub.fury.lib.meta.Result
import app.navigation.NavigationHost
import app.network.NetworkConfig
import app.ui.dialog.LoadingDialog
import app.ui.links.CoroutineUtils
import androidx.fragment.app.FragmentManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import pb.Conversation.ChatCallStatus.CallStatus_Busy
import pb.Conversation.ChatCallStatus.CallStatus_Normal
import pb.Conversation.ChatMessage

object CallManager {

    var scope: Job? = null
    /**
     * runBilling sets this to the config price, and BillingCoroutine overwrites it with each cost
     * the server returns.
     */
    var coinRate: Int = 0
    var voiceHandler: CallMessageListener? = null
    var videoHandler: CallMessageListener? = null
    /**
     * on1v1Call sets this to true when it requests an incoming call popup; while it is true,
     * isCallAvailable reports false.
     */
    var popupShowing = AtomicBoolean(false)
    var callInProgress = AtomicBoolean(false)
    var billingCount = 0

    suspend fun handleNewSendCall(
        host: NavigationHost,
        context: Context,
        cancelExecutor: CallStatusManager,
        message: ChatMessage
    ) {
        // Any loading dialog still shown is hidden first, with a 200 ms pause before the
        // availability check.
        if (host.hasFragment(LoadingDialog::class.java)) {
            Log.i("CALL", "pop loading dialog")
            LoadingDialog.Companion(null).hideLoading(host)
            delay(200)
        }
        // When busy, the new outgoing call is cancelled with CallStatus_Busy; otherwise the
        // message goes to the listener's onCallEnd.
        if (!isCallAvailable()) {
            cancelExecutor.cancelCall(context, message, CallStatus_Busy)
            Log.e("CALL", "wow, awesome call conflict happened ${message.messageId}")
        } else {
            getCallHandler(message)?.onCallEnd(host, message)
        }
    }

    fun getCallHandler(message: ChatMessage): CallMessageListener? {
        val call = message.content.call
        // Returns null when no listener of that kind is set; the callers' safe calls then skip the
        // event.
        return if (!call.isVideo) voiceHandler else videoHandler
    }

    suspend fun on1v1Call(
        context: Context,
        manager: FragmentManager,
        cancelExecutor: CallStatusManager,
        host: NavigationHost,
        message: ChatMessage
    ) {
        val call = message.content.call
        val type = call.status
        Log.i("CALL", "来电 ${message.messageId} ${message.content.call.status} isNotMe -> ${isNotMe(message)}")
        // Messages not from the current user are incoming calls. Only CallStatus_Normal opens a
        // call; any other status is passed on as a cancel.
        if (isNotMe(message)) {
            Log.i("CALL", "来电 ${message.messageId} ${message.content.call.status}")
            when (type) {
                CallStatus_Normal -> {
                    if (!isCallAvailable()) {
                        Log.i("CALL", "incoming call cancelled, because another call exist")
                        cancelExecutor.cancelCall(context, message, CallStatus_Busy)
                    } else {
                        Log.i("CALL", "incoming call received, show pop up")
                        // The flag is set before the listener runs, so a second call arriving in
                        // the meantime is refused as busy.
                        popupShowing.set(true)
                        getCallHandler(message)?.onCallConnect(host, message)
                    }
                }
                else -> {
                    getCallHandler(message)?.onCallCancel(host, message)
                }
            }
        } else {
            Log.i("CALL", "去电 ${message.messageId} ${message.content.call.status}")
            // For the user's own messages, CallStatus_Normal means a new outgoing call, and other
            // statuses go to onCallStart.
            when (type) {
                CallStatus_Normal -> {
                    // new call send
                    handleNewSendCall(host, context, cancelExecutor, message)
                }
                else -> {
                    getCallHandler(message)?.onCallStart(host, message)
                }
            }
        }
    }

    fun isCallAvailable(): Boolean {
        return !popupShowing.get() && !callInProgress.get()
    }

    suspend fun tryConsumeCoin(roomId: Long, isVideo: Boolean, coinRate: Int, retries: Int): Result<CallConsumeResult> {
        // Without a sid, no request is made and a RetryAuthError failure is returned.
        val sid = NetworkConfig.sidGetter() ?: return Result.Failure(RetryAuthError("sid empty"))
        // This placeholder is returned only when retries is negative, because the loop then never
        // runs.
        var result: Result<CallConsumeResult> = Result.Failure(RequestException())
        // Runs up to retries + 1 requests back to back with no delay, and returns at once on the
        // first success.
        for (i in 0..retries) {
            result = CoroutineUtils.apiRequest {
                ProfileApi.getApi().consumeCall(
                    sid, roomId, coinRate, if (isVideo) 1 else 0
                )
            }
            when (result) {
                is Result.Success -> return result
                is Result.Failure -> {
                    val error = result.error
                    if (error is ApiError) {
                        // An ApiError with code 60041 stops the retries, and that failure is
                        // returned.
                        if (error.code == 60041) {
                            break
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Bills the call once a minute until job ends; a failure or an empty balance goes to onError. The first
     * bill is at the config's price of the call's kind (the price the call was checked against), the
     * next ones at the rate the server answers.
     */
    suspend fun runBilling(job: Job, roomId: Long, isVideo: Boolean, onError: (pub.fury.lib.meta.ApiError) -> Unit, onCoinLeft: (Int) -> Unit) = coroutineScope {
        // The scope from coroutineScope becomes the billing scope, and the call returns once
        // BillingCoroutine.run ends. An ExitAction from an empty balance is reported as
        // InsufficientCoinsException.
        coinRate = if (isVideo) AgoraConfigProvider.videoPrice() else AgoraConfigProvider.getPrice()
        BillingCoroutine(this, job, roomId, isVideo, { result ->
            when (result) {
                is BillingFailure -> onError(result.error)
                is ExitAction -> onError(InsufficientCoinsException())
            }
        }, onCoinLeft).run()
    }

    // start
    /** Whether a call is going on (callInProgress), as the home screen asks. */
    fun isInCall() = callInProgress.get()

    /** on1v1Call under the name the home screen's call observer calls. */
    suspend fun onCallMessage(context: Context, manager: FragmentManager, cancelExecutor: CallStatusManager, host: NavigationHost,
                              message: ChatMessage) = on1v1Call(context, manager, cancelExecutor, host, message)
}
