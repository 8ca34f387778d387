/*
 * Shows an incoming video call built from fragment arguments (a serialized ChatMessage, channel
 * name, token and RTC app id) and drives it until it is answered, refused or timed out.
 * onViewCreated fills in the caller's avatar, blurred background, distance text and nickname, then
 * starts a 60-second ScheduledTimeoutJob. Once permissions are granted, hang-up and answer clicks
 * are fed to conflated actors. Answering runs tryConnectCall, which either opens session
 * preparation or reports the call received, joins the room and starts a connecting countdown.
 * onCallConnected then swaps the visible controls and starts the call timer, and every view lookup
 * goes through a per-id cache that onDestroyView empties.
 */
package app.call.timer

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewUtils
import app.config.AgoraConfigProvider
import app.analytics.Analytics
import app.chat.session.SessionHelper
import app.ui.links.CoroutineUtils
import app.ui.links.prepareSession
import ink.fury.idateon.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import pb.Conversation

/** The event map of an incoming call shown (chat id, caller). */
typealias CallReceiveEvent = app.chat.session.ChatIdTargetUidMap2

open class CallReceiveDialog : VideoCallDialogBase() {

    /**
     * Holds the handle returned by runOnUI for the timeout job started in onViewCreated.
     */
    var timeoutJob: Job? = null

    /**
     * Rebuilds the caller's protobuf ChatMessage from the "message" byte array argument.
     */
    override fun loadChatMessage(): Conversation.ChatMessage = run {
        Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("message"))
    }
    /**
     * Read lazily, defaulting to an empty string, and only needed once tryConnectCall joins the
     * room.
     */
    private val channelName by lazy {
        requireArguments().getString("channelName", "")
    }

    private val token by lazy {
        requireArguments().getString("token", "")
    }

    override fun getCustomTheme() = R.style.AppDialog

    override fun getLayoutRes() = R.layout.dialog_video_call_receive

    /**
     * Comes from the "rtc_appid" argument and is empty when that argument is absent.
     */
    override fun getAppId() = requireArguments().getString("rtc_appid", "")

    /**
     * This dialog is always the receiving side of a call.
     */
    override val isOutgoingCall: Boolean get() = false

    /**
     * Hides the answer and hang-up row, shows the connected controls, and resets the status text
     * to "00:00" before the timer updater takes it over.
     */
    override fun onCallConnected() {
        super.onCallConnected()

        findCachedView(R.id.distance)?.let { ViewUtils.setVisible(it, true) }
        findCachedView(R.id.tip)?.let { ViewUtils.setVisible(it, true) }
        findCachedView(R.id.connectedBtnsContainer)?.let {
            ViewUtils.setInvisible(
                it, true
            )
        }

        findCachedView(R.id.receiveBtnsContainer)?.let {
            ViewUtils.setVisible(
                it, true
            )
        }
        findCachedView(R.id.connectingInfo)?.let { ViewUtils.setVisible(it, true) }
        (findCachedView(R.id.status) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.status) as TextView).text = "00:00"


        runOnUI(
            CallTimerStatusUpdater(
                this
            )
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With cancelling disabled, neither Back nor an outside tap closes the dialog, so it ends
        // only through the buttons or the jobs.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        (findCachedView(R.id.avatar) as ImageView).let {
            Glide.with(it).load(chatMessage.user.avatarUrl).circleCrop()
                .error(R.drawable.ic_recommend_more)
                .into(it)
        }

        (findCachedView(R.id.bg) as ImageView).let {
            // Loads the same avatar, blurred, as the backdrop and falls back to bg_call if it
            // fails to load.
            Glide.with(it).load(chatMessage.user.avatarUrl).circleCrop().apply(
                RequestOptions.bitmapTransform(
                    jp.wasabeef.glide.transformations.BlurTransformation(
                        25, 3
                    )
                )
            ).error(R.drawable.bg_call).into(it)
        }

        (findCachedView(R.id.distance) as TextView).let { textView ->
            if (!isDependencyEnabled()) {
                val ssb = SpannableStringBuilder(getString(R.string.voice_call_distance1))
                val colorSpan = ForegroundColorSpan(Color.parseColor("#84DCFF"))
                // The span covers only " 8.5km ", from its start up to the length after appending
                // it. Because the span is INCLUSIVE_EXCLUSIVE, the distance2 text appended at its
                // end stays uncoloured.
                val start = ssb.length
                ssb.append(" 8.5km ")
                ssb.setSpan(
                    colorSpan,
                    start,
                    ssb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                ssb.append(getString(R.string.voice_call_distance2))
                textView.visibility = View.VISIBLE
                textView.text = ssb
            } else {
                textView.visibility = View.GONE
            }
        }

        (findCachedView(R.id.nickname) as TextView).let { textView ->
            textView.text = chatMessage.user.nickname
        }

        // Records the chat id and caller id as soon as the incoming call is shown.
        Analytics.EventTracker.track(
            "cancel_call_receive", CallReceiveEvent(
                chatMessage.chatId, chatMessage.user.userId
            )
        )

        // The timeout job leaves the call after 60 s unless the dialog has been detached by then.
        timeoutJob = runOnUI(ScheduledTimeoutJob(this))
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        findCachedView(R.id.hangUp)?.apply {
            // Conflated actor: clicks arriving while one is still handled are dropped
            val clicks = CoroutineUtils.actor<View>(GlobalScope, Dispatchers.Main, Channel.CONFLATED) {
                // Each click handled here reports a refusal, waits two seconds and then leaves the
                // room.
                for (clicked in channel) {
                    reportCallStatus(
                        Conversation.ChatCallStatus.CallStatus_Refuse, clicked.context
                    )
                    CoroutineUtils.delay(2000L)
                    leaveRoom()
                }
            }
            // offer never suspends, so the click listener returns at once on the main thread.
            setOnClickListener { clicks.offer(it) }
        }
        findCachedView(R.id.answer)?.apply {
            // Answer clicks use the same conflated pattern, and each one runs tryConnectCall.
            val clicks = CoroutineUtils.actor<View>(GlobalScope, Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    tryConnectCall(clicked.context)
                }
            }
            setOnClickListener { clicks.offer(it) }
        }
    }

    /**
     * Compares getSessionType() against the configured video-call price, which defaults to 700.
     * For example, 500 < 700 opens session preparation and returns without connecting, while 700
     * goes on to join the call.
     */
    open fun tryConnectCall(context: Context) {
        val count = SessionHelper.dependency.getSessionType()
        val limit = AgoraConfigProvider.config?.videoCall?.price ?: 700
        val threshold = limit
        if (count < threshold) {
            runOnUI {
                SessionHelper.dependency.prepareSession(
                    context, findActivityHost(), true
                )
            }
            return
        }
        // Disabling the button stops a second answer from triggering another join.
        findCachedView(R.id.answer)?.isEnabled = false
        val call = chatMessage.content.call
        // The call is reported as received before the room is joined.
        reportCallStatus(
            Conversation.ChatCallStatus.CallStatus_Received, context
        )
        joinRoom(context, token, channelName)
        (findCachedView(R.id.connectingInfo) as MaterialCardView).visibility = View.VISIBLE
        (findCachedView(R.id.counter) as TextView).text = "20s"
        runOnUI(ConnectingCountdownUpdater(this))
    }

    override fun getLocalContainer(): FrameLayout? {
        return findCachedView(R.id.localContainer) as FrameLayout?
    }

    override fun getRemoteContainer(): FrameLayout? {
        return findCachedView(R.id.remoteContainer) as FrameLayout?
    }

    /**
     * Emptying the cache keeps views from a destroyed hierarchy from being returned after the view
     * is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map on first use and searches the root view only on a cache miss. An id that is
     * not found is stored as null, so it is searched again on every call.
     */
    override fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap<Int, View>()
            viewCache = cache
        }
        var cached = cache[id]
        if (cached == null) {
            // Before the view exists or after it is gone, this returns null without caching
            // anything.
            val rootView = getView() ?: return null
            cached = rootView.findViewById<View>(id)
            cache[id] = cached
        }
        return cached
    }
}
