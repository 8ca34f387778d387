/*
 * Runs an Agora voice call inside a full-height dialog that subclasses specialise with an app id,
 * a chat message and a call direction. On create it rings and asks for permissions. Once they are
 * granted it builds an RtcEngine whose event callbacks run on the UI thread. Those callbacks keep
 * local and remote presence in two places: AtomicBooleans read by polling coroutines, and LiveData
 * combined into connectionStatus. When both sides are present, onCallConnected stops the ring,
 * starts CallManager billing and a watchdog. Every failure path, cancel, timeout or departure ends
 * in leaveChannel, and onDismiss resets the shared VoicePlayer and CallManager state.
 */
package app.agora.call

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import app.config.AgoraConfigProvider
import app.call.session.CallManager
import app.call.session.ImInterface
import app.chat.message.list.VoicePlayer
import app.chat.session.SessionHelper
import app.im.chat.CallStatusManager
import pub.fury.lib.meta.ApiError
import app.navigation.BaseDialogFragment
import app.permission.PermissionHelper
import app.ui.links.CoroutineUtils
import app.ui.links.quit
import ink.fury.idateon.R
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlinx.android.synthetic.main.dialog_call.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Conversation

private const val TAG = "AGORA/CALL"

abstract class CallDialog : BaseDialogFragment(), ImInterface {

    /**
     * Holds the wait-for-remote coroutine from onEnterRoom. It is cancelled when the remote user
     * joins or when onEnterRoom runs again.
     */
    private var enterRoomTimeoutJob: Job? = null
    /**
     * Holds the watchdog loop from onCallConnected; each new call to onCallConnected cancels the
     * previous loop first.
     */
    private var connectionWatchJob: Job? = null


    /**
     * Set only in requestCallPermissions. onResume and onRequestPermissionsResult read it, so that
     * method must have created it before either runs.
     */
    lateinit var permissionHelper: PermissionHelper


    /**
     * Created in onPermissionGrant and set to null by leaveChannel. Every use goes through ?., so
     * calls after teardown do nothing.
     */
    @JvmField
    var rtcEngine: RtcEngine? = null
    /**
     * Set when the call connects; callDuration stays null until then.
     */
    private var callStartTime: Long? = null


    override fun getCustomTheme(): Int = R.style.AppDialog

    override fun getLayoutRes(): Int = R.layout.dialog_call

    /**
     * Loaded in onCreate before anything else reads it; getMessageId2 checks isInitialized so it
     * can be called earlier.
     */
    lateinit var chatMessage: Conversation.ChatMessage

    val imViewModel: CallStatusManager by activityViewModels()

    /**
     * Local presence: onEnterRoom sets it true and leaveChannel sets it false. joinRoom and the
     * polling loops read it, and userInRoomLiveData mirrors it for the combined status.
     */
    @JvmField
    val localUserInRoom: AtomicBoolean = AtomicBoolean(false)
    private val currentUserInRoom get() = localUserInRoom
    val userInRoomLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * 房间内是否有对方,以及对方当前状态是否正常连接
     */
    private val remoteUserInRoom: AtomicBoolean = AtomicBoolean(false)
    /**
     * LiveData twin of remoteUserInRoom, written together with it on the UI thread.
     */
    val remoteUserLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * True only when both sides are present, with a null value counted as false. For example,
     * local true and remote null gives false.
     */
    private val connectionStatus: LiveData<Boolean> = CoroutineUtils.combine(
            userInRoomLiveData.distinctUntilChanged(),
            remoteUserLiveData.distinctUntilChanged()
    ) { a, b ->
        (a ?: false) && (b ?: false)
    }

    /**
     * The last value the connectionStatus observer saw. It lets a false only end the call after a
     * true, and makes onCallConnected run once per connection.
     */
    var remoteConnected = false


    abstract fun getAppId(): String

    @OptIn(ExperimentalTime::class)
    fun formatDuration(duration: Long?): String = duration?.let {
        it.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ ->
            "${hours.pad()}:${minutes.pad()}:${seconds.pad()}"
        }
    } ?: ""

    /**
     * The message is loaded first because later steps read it. The flags mark the popup as showing
     * but no call running yet. Any earlier ring is cancelled before the notice sound starts on a
     * fresh cached thread pool. Permission handling comes last.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatMessage = loadChatMessage()
        CallManager.popupShowing.set(true)
        CallManager.callInProgress.set(false)
        VoicePlayer.playJob?.cancel()
        VoicePlayer.playJob = GlobalScope.launch(Executors.newCachedThreadPool().asCoroutineDispatcher()) {
            VoicePlayer.play("audio/call_notice.mp3", false)
        }
        requestCallPermissions()
    }

    abstract fun loadChatMessage(): Conversation.ChatMessage

    /**
     * Returns without creating the helper when the fragment has no context. The helper reports
     * back through onPermissionGranted or onPermissionInsufficient.
     */
    open fun requestCallPermissions() {
        val context = (this.context ?: return)
        val requirePermissionHint = context.getString(R.string.permission_req_make_a_call)
        val permissionToRequests = listOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )

        permissionHelper = PermissionHelper(
                this,
                context,
                requirePermissionHint,
                permissionToRequests,
                ::onPermissionGranted,
                ::onPermissionInsufficient
        )
    }

    /**
     * Builds the engine, then observes connectionStatus with this fragment as lifecycle owner. A
     * true calls onCallConnected while remoteConnected still holds the old value. A false leaves
     * only if the call had been connected, so the initial false does nothing.
     */
    open fun onPermissionGrant() {
        Log.e(TAG, "Permission grant!")
        Log.d(TAG, "Engine init!")
        rtcEngine = createRtcEngine()
        connectionStatus.distinctUntilChanged().observe(this, Observer {
            Log.i(TAG, "on connection status changed: $it")
            if (it) {
                onCallConnected()
            } else {
                if (remoteConnected)
                    leaveChannel()
            }
            remoteConnected = it
        })

        // A selected mute button means the local stream is muted; each tap flips the selection and
        // applies it.
        mute?.apply {
            isSelected = false
            setOnClickListener {
                it.isSelected = !it.isSelected
                rtcEngine?.muteLocalAudioStream(it.isSelected)
            }
        }
        // A selected handsfree button means speakerphone is on.
        handsfree?.apply {
            isSelected = false
            setOnClickListener {
                it.isSelected = !it.isSelected
                rtcEngine?.setEnableSpeakerphone(it.isSelected)
            }
        }

        // Starts on earpiece and unmuted, matching the buttons just deselected.
        rtcEngine?.setEnableSpeakerphone(false)
        rtcEngine?.muteLocalAudioStream(false)

        cancel?.apply {
            setOnClickListener {
                cancelCall(it.context)
            }
        }
    }

    /**
     * Tells the user, then leaves the channel, which also closes the dialog.
     */
    private fun onPermissionInsufficient() {
        Log.e(TAG, "Permission insufficient!")
        runOnUI {
            Toast.makeText(it, R.string.permission_rejected_alert, Toast.LENGTH_SHORT).show()
            leaveChannel()
        }
    }


    abstract val isOutgoingCall: Boolean

    open fun isVideoCall(): Boolean = false

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearCachedViews() {}

    /**
     * Only an exact true counts; null or false give false.
     */
    open fun isDependencyEnabled(): Boolean = SessionHelper.dependency.enabledState().value == true

    /**
     * Ignores the request while already in the room. A uid of 0 lets Agora assign one, and success
     * arrives through onJoinSuccessCallback, which calls onEnterRoom.
     */
    open fun joinRoom(context: Context, token: String, channelName: String) {
        if (currentUserInRoom.get()) {
            Log.e(TAG, "currentUserInRoom == true, ignore enter room request")
            return
        }
        rtcEngine?.joinChannel(token, channelName, "", 0)
        Log.i(TAG, "enter room $channelName")
    }


    /**
     * Stops any ring still playing and frees the shared player. It clears both CallManager flags
     * and cancels the billing job. If the local user is still in the room, it reports a network
     * error and leaves.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        VoicePlayer.playJob?.let {
            it.cancel()
            VoicePlayer.playListener?.invoke(null)
        }
        // reset can throw on a player in a bad state; the finally block releases and clears the
        // player either way.
        try {
            VoicePlayer.mediaPlayer?.reset()
            VoicePlayer.currentMessage = null
        } catch (e: Exception) {
            // the player is released below in any case
        } finally {
            VoicePlayer.mediaPlayer?.release()
            VoicePlayer.mediaPlayer = null
        }

        CallManager.callInProgress.set(false)
        CallManager.popupShowing.set(false)
        CallManager.scope?.cancel()
        Log.i("CALL", "billing job stopped")
        if (currentUserInRoom.get()) {
            reportCallStatus(Conversation.ChatCallStatus.CallStatus_NetworkError, null)
            leaveChannel()
        }
    }

    /**
     * Back presses and outside touches cannot close the call; only the leave paths dismiss it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.isCancelable = false
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onWindowReady(window: Window) {
        val attributes = window.attributes
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    /**
     * Milliseconds since connection. For example, a start of 1000 and a current time of 61000 give
     * 60000, which formatDuration shows as "00:01:00".
     */
    val callDuration: Long?
        get() = callStartTime?.let {
            System.currentTimeMillis() - it
        }


    fun getMessageId2(): Long? {
        if (!::chatMessage.isInitialized) return null
        return chatMessage.messageId
    }

    /**
     * The guard stops a second run while already connected. The ring is stopped the same way as in
     * onDismiss, and the connection time is recorded for callDuration.
     */
    open fun onCallConnected() {
        if (remoteConnected) return
        VoicePlayer.playJob?.let {
            it.cancel()
            VoicePlayer.playListener?.invoke(null)
        }
        try {
            VoicePlayer.mediaPlayer?.reset()
            VoicePlayer.currentMessage = null
        } catch (e: Exception) {
            // the player is released below in any case
        } finally {
            VoicePlayer.mediaPlayer?.release()
            VoicePlayer.mediaPlayer = null
        }
        callStartTime = System.currentTimeMillis()
        val roomId = chatMessage.content.call.roomId
        val isOutgoing = this.isOutgoingCall
        // On billing failure: show a toast, report insufficient balance and leave the call.
        val onBillingError = { error: ApiError ->
            runOnUI {
                Toast.makeText(it, R.string.afford_call_failed, Toast.LENGTH_SHORT).show()
                reportCallStatus(Conversation.ChatCallStatus.CallStatus_NoEnoughBalance, it)
                leaveChannel()
            }
            Unit
        }

        // Marks the call running and cancels any earlier billing job, so only one loop bills. The
        // new Job is stored in CallManager.scope so that onDismiss or a later connection can
        // cancel it.
        CallManager.callInProgress.set(true)
        CallManager.popupShowing.set(false)
        CallManager.scope?.cancel()
        Log.i("CALL", "on billing start, cancel exist billing job: ${CallManager.scope}")
        CallManager.billingCount = 0
        val job = Job()
        CallManager.scope = job
        // Billing runs off the main thread and reports the remaining coins through onBilling.
        CoroutineScope(Dispatchers.Default + job).launch {
            CallManager.runBilling(job, roomId, isVideoCall(), onBillingError, ::onBilling)
        }

        // While the fragment is attached and added, this checks both presence flags every 8 s. The
        // first time either is false, it leaves and stops.
        connectionWatchJob?.cancel()
        connectionWatchJob = runOnUI {
            while (CoroutineUtils.isAttached(this@CallDialog) && isAdded) {
                if (remoteUserInRoom.get() && currentUserInRoom.get()) {
                    Log.v(TAG, "connection status normal")
                    delay(8000)
                } else {
                    Log.v(TAG, "connection status issue: c[${currentUserInRoom.get()}] r[${remoteUserInRoom.get()}], exit room")
                    leaveChannel()
                    break
                }
            }
        }
    }

    /**
     * The warning fires once the coins left fall to remindMinutes × coinPerMinute or less. For
     * example, 2 remind minutes at 300 coins per minute give a threshold of 600. With 520 coins
     * left the toast shows, and with the default price of 260 it reports 520 / 260 = 2 minutes,
     * using integer division.
     */
    private fun onBilling(coinLeft: Int) {
        val isOutgoing = isOutgoingCall
        val remindMinutes: Int =
                if (isOutgoing) AgoraConfigProvider.config?.callReminder?.outgoing?.remindMinutes ?: 1
                else AgoraConfigProvider.config?.callReminder?.incoming?.remindMinutes ?: 1
        val coinPerMinute: Int =
                if (isOutgoing) AgoraConfigProvider.outgoingCoinsPerMinute() else AgoraConfigProvider.incomingCoinsPerMinute()
        if (coinLeft <= remindMinutes * coinPerMinute) {
            val timeLeft = coinLeft / (AgoraConfigProvider.config?.voiceCall?.price ?: 260)
            Log.w(TAG, "coin left $coinLeft, time left \$$timeLeft min, notify coin charge")
            runOnUI {
                Toast.makeText(it, getString(R.string.call_coin_remind, timeLeft), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Uses the given context or the fragment's own, and returns if neither exists. It finds the
     * call message by the "chatId_messageId" key, or else in the chat cache, and does nothing when
     * neither has it. The status is written only while its current value is 2 or less; higher
     * values are left as they are.
     */
    open fun reportCallStatus(status: Conversation.ChatCallStatus, context: Context?) {
        val context = (context ?: this.context ?: return)
        val viewModel = imViewModel
        val chatId = chatMessage.chatId
        val messageId = chatMessage.messageId
        var call = viewModel.callMessages["${chatId}_$messageId"]
        if (call == null) {
            call = viewModel.imViewModel.chatCache.messageCaches()[chatId]?.get(messageId)
        }
        if (call != null) {
            if (call.content.call.statusValue <= 2) {
                Log.e("CALL", "update call status ${call.messageId} to $status")
                viewModel.updateCallStatus(call, call.toCallMessage(status), status, context)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.onResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        permissionHelper.onResume()
    }


    /**
     * Returns null without a context. Each engine event is moved onto the UI thread before it
     * touches state: a join calls onEnterRoom, remote joins and departures call the matching
     * methods, and token expiry or an error ends the call. A creation failure is rethrown as a
     * RuntimeException rather than returned as null.
     */
    open fun createRtcEngine(): RtcEngine? {
        val context = context ?: return null
        try {
            val handler = RtcEventHandler()
            handler.onJoinSuccessCallback = { user, uid ->
                Log.d(TAG, "handler -> user join $user, uid -> $uid")
                runOnUI {
                    onEnterRoom()
                }
            }
            handler.onLeaveChannelCallback = {
                Log.d(TAG, "handler -> local user leave channel")
            }
            handler.firstLocalAudioPublishedCallback = {
                Log.d(TAG, "handler -> local user audio come")
                runOnUI {
                    // Reapplies the handsfree choice once local audio starts publishing.
                    rtcEngine?.setEnableSpeakerphone(handsfree?.isSelected == true)
                }
            }
            handler.onUserJoinedCallback = { uid ->
                Log.d(TAG, "handler -> remote user join")
                runOnUI {
                    onRemoteUserJoin(uid.toString())
                }
            }
            handler.onUserOfflineCallback = { uid, reason ->
                Log.d(TAG, "handler -> user offline uid -> $uid reason -> $reason")
                runOnUI {
                    onRemoteUserLeave()
                }
            }

            handler.tokenPrivilegeExpireCallback = {
                Log.d(TAG, "handler -> this token will be overtime")
                runOnUI {
                    leaveChannel()
                }
            }

            handler.errorCallback = {
                Log.d(TAG, "handler -> rtc engine error $it")
                runOnUI {
                    reportCallStatus(Conversation.ChatCallStatus.CallStatus_NetworkError, it)
                    leaveChannel()
                }
            }
            handler.networkQualityCallback = { uid, txQuality, rxQuality ->
                Log.d(TAG, "handler -> rtc network quality uid -> $uid tx -> $txQuality rx -> $rxQuality")
            }
            val rtcEngine = RtcEngine.create(context, getAppId(), handler)

            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)

            return rtcEngine
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            throw RuntimeException(
                    """
            NEED TO check rtc sdk init fatal error
            ${Log.getStackTraceString(e)}
            """.trimIndent()
            )
        }
    }

    /** The dialog is on screen (resumed) and still added: its timers and countdowns keep going. */
    fun isActive(): Boolean = isResumed

    /**
     * True while the fragment is added to its activity.
     */
    fun isPending(): Boolean = isAdded

    fun onActive(): Boolean = isActive()

    fun onCallRunning(): Boolean = isPending()

    /** Subclasses add to the engine setup of onPermissionGrant here. */
    open fun onPermissionGranted() = onPermissionGrant()

    fun onLocalUserJoined() = onEnterRoom()

    fun getChatViewModel(): CallStatusManager = imViewModel

    /** The user's state: whether a call goes on without a VIP charge (and the distance line stays hidden). */
    val dependencyEnabled: Boolean? get() = SessionHelper.dependency.enabledState().value

    fun shouldHideDistance(): Boolean = isDependencyEnabled()

    fun messageId(): Long? = getMessageId2()

    val navigationHost: app.navigation.NavigationHost? get() = findActivityHost()

    /** The user's state after a charge: props fetched again. */
    suspend fun awaitDependency(): Unit = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { SessionHelper.dependency.refresh(it) }

    /**
     * Started by leaveChannel on Main with NonCancellable, so it runs to completion after the
     * dialog is gone.
     */
    open suspend fun quitSession() {
        SessionHelper.dependency.quit()
    }

    fun leaveRoom(force: Boolean = true) = leaveChannel(force)

    /**
     * Clears local presence first, so the pollers and joinRoom see the user as out of the room. It
     * then leaves and destroys the engine. With exit true it also ends the session and closes the
     * dialog through the host and dismissAllowingStateLoss; with exit false the dialog stays open.
     */
    open fun leaveChannel(exit: Boolean = true) {
        currentUserInRoom.set(false)
        userInRoomLiveData.value = false
        rtcEngine?.leaveChannel()

        RtcEngine.destroy()
        rtcEngine = null
        if (exit) {
            GlobalScope.launch(Dispatchers.Main + NonCancellable) {
                quitSession()
            }
            findActivityHost()?.dismissDialog(this, null)
            // Closes the dialog here too, for when no host is found.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Records the call as cancelled before tearing down, while chatMessage and the context are
     * still available.
     */
    open fun cancelCall(context: Context) {
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Cancel, context)
        leaveChannel()
    }

    /**
     * Marks the local user present, which may make connectionStatus true. It then waits for the
     * remote user: 601 checks 50 ms apart, about 30 s, returning as soon as the remote user
     * arrives. If the wait runs out, it reports a timeout and leaves.
     */
    open fun onEnterRoom() {
        currentUserInRoom.set(true)
        userInRoomLiveData.value = true
        enterRoomTimeoutJob?.cancel()
        enterRoomTimeoutJob = runOnUI {
            val maxCount = 600
            for (i in 0..maxCount) {
                delay(timeMillis = 50L)
                if (remoteUserInRoom.get())
                    return@runOnUI
            }
            Log.i(TAG, "After 30s waiting for remote user enter room failed, exit room now")
            reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, it)
            leaveChannel()
        }
    }


    /**
     * Setting the LiveData may make connectionStatus true and start onCallConnected. Cancelling
     * the wait stops the timeout.
     */
    open fun onRemoteUserJoin(userId: String) {
        Log.i(TAG, "on remote user $userId enter room")
        remoteUserInRoom.set(true)
        remoteUserLiveData.value = true
        enterRoomTimeoutJob?.cancel()
    }

    /**
     * Clears remote presence, then ends the call even if it never connected.
     */
    open fun onRemoteUserLeave() {
        remoteUserInRoom.set(false)
        remoteUserLiveData.value = false
        Log.i(TAG, "on remote user leave room ")
        leaveChannel()
    }

}

/**
 * Left-pads to two digits: 5 becomes "05", while 12 and 100 stay as they are.
 */
private fun Number.pad() = toString().padStart(2, '0')
