/*
 * Shows an incoming call and drives it from ring to connection, reading the message, app id, token
 * and channel name from the fragment arguments. onViewCreated fills in the caller's avatar,
 * blurred background, distance and nickname, then starts a 60-second timeout job. Once permission
 * is granted, the hang-up and answer buttons get click handlers. tryConnectCall checks sessionType
 * against a price before it reports Received, joins the room and starts a countdown.
 * onCallConnected cancels that countdown, swaps the button panels and starts the status timer;
 * every view is reached through findCachedView.
 */
package app.call.receive

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AgoraConfigProvider
import app.analytics.Analytics
import app.chat.session.ChatIdTargetUidMap2
import app.chat.session.SessionHelper
import app.agora.call.CallDialog
import app.im.call.ui.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import ext.android.view.ViewExt
import app.ui.links.prepareSession
import unnamed.ClickOnceOfferer
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import pb.Conversation

open class CallReceiveDialog : CallDialog() {
	/**
	 * Holds the timeout coroutine started in onViewCreated; it can be read through pendingJob.
	 */
	private var callJob: Job? = null
	/**
	 * Set by tryConnectCall and cancelled in onCallConnected, so the connecting countdown stops
	 * once the call is up.
	 */
	private var countdownJob: Job? = null
	/**
	 * Created lazily by findCachedView and cleared by initViews.
	 */
	private var viewCache: HashMap<Int, View?>? = null
	
	private val themeResId: Int = R.style.AppDialog
	
	private val layoutResId: Int = R.layout.dialog_voice_call_receive
	
	/**
	 * Read from the arguments on first access only.
	 */
	private val channelName by lazy(ArgumentLookup(0, this))
	
	private val token by lazy(ArgumentLookup(1, this))
	
	override fun loadChatMessage(): Conversation.ChatMessage {
		return Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("message"))
	}
	
	override fun getAppId(): String =
		requireArguments().getString("rtc_appid", "")
	
	override fun getCustomTheme(): Int =
		this.themeResId
	
	override fun getLayoutRes(): Int =
		this.layoutResId
	
	val pendingJob: Job? get() = callJob

	override fun initViews() {
		viewCache?.clear()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the cache after the view hierarchy is destroyed keeps it from returning views
		// of the old hierarchy once the view is recreated.
		initViews()
	}
	
	/**
	 * 按 id 查找视图并缓存结果。
	 */
	override fun findCachedView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		// A stored null cannot be told apart from a miss, so a view that was not found is looked
		// up again on the next call.
		var view = viewCache!!.get(id)
		if (view == null) {
			// When there is no root view yet, or no longer one, the method returns null and caches
			// nothing.
			val root = this.view ?: return null
			view = root.findViewById(id)
			viewCache!!.put(id, view)
		}
		return view
	}
	
	override val isOutgoingCall: Boolean get() {
		return false
	}
	
	override fun onCallConnected() {
		super.onCallConnected()
		countdownJob?.cancel()
		val viewById = findCachedView(R.id.distance) as TextView?
		if (viewById != null) {
			ViewExt.hide(viewById, true)
		}
		val viewById2 = findCachedView(R.id.tip) as TextView?
		if (viewById2 != null) {
			ViewExt.hide(viewById2, true)
		}
		val viewById3 = findCachedView(R.id.connectedBtnsContainer)
		if (viewById3 != null) {
			ViewExt.show(viewById3, true)
		}
		val viewById4 = findCachedView(R.id.receiveBtnsContainer) as LinearLayout?
		if (viewById4 != null) {
			ViewExt.hide(viewById4, true)
		}
		val viewById5 = findCachedView(R.id.connectingInfo) as MaterialCardView?
		if (viewById5 != null) {
			ViewExt.hide(viewById5, true)
		}
		// Unlike the views above, the status view is cast without a null check, so it must be
		// present in the layout at this point.
		val viewById6 = findCachedView(R.id.status) as TextView
		viewById6.visibility = 0
		val viewById7 = findCachedView(R.id.status) as TextView
		viewById7.text = "00:00"
		runOnUI(CallReceiveStatusTimer(this))
	}
	
	override fun onViewCreated(view: View, bundle: Bundle?) {
		// Back presses and outside touches do not dismiss the dialog.
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
		val viewById = findCachedView(R.id.avatar) as ImageView
		val avatarUser = chatMessage.user
		val avatarRequest = Glide.with(viewById).load(avatarUser.avatarUrl).circleCrop().error(R.drawable.ic_recommend_more)
		avatarRequest.into(viewById)
		val viewById2 = findCachedView(R.id.bg) as ImageView
		val bgUser = chatMessage.user
		// The background reuses the avatar URL, blurred with radius 25 and sampling 3, and falls
		// back to bg_call on error.
		var bgRequest = Glide.with(viewById2).load(bgUser.avatarUrl).circleCrop().apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
		bgRequest = bgRequest.error(R.drawable.bg_call)
		bgRequest.into(viewById2)
		val viewById3 = findCachedView(R.id.distance) as TextView
		if (!shouldHideDistance()) {
			val spannableStringBuilder = SpannableStringBuilder(getString(R.string.voice_call_distance1))
			val parseColor = Color.parseColor("#84DCFF")
			val foregroundColorSpan = ForegroundColorSpan(parseColor)
			val length = spannableStringBuilder.length
			spannableStringBuilder.append(" 8.5km ")
			// The span runs from the end of the first string to the end of the appended distance,
			// so only the distance is coloured.
			spannableStringBuilder.setSpan(foregroundColorSpan, length, spannableStringBuilder.length, 17)
			val append = spannableStringBuilder.append(getString(R.string.voice_call_distance2))
			viewById3.visibility = 0
			viewById3.text = append
		} else {
			viewById3.visibility = 8
		}
		val viewById4 = findCachedView(R.id.nickname) as TextView
		val nicknameUser = chatMessage.user
		viewById4.text = nicknameUser.nickname
		val chatId = chatMessage.chatId
		val userId = chatMessage.user.userId
		Analytics.EventTracker.track("cancel_call_receive", ChatIdTargetUidMap2(chatId, userId))
		callJob = runOnUI(TimeoutJobCoroutine(this))
	}
	
	override fun onPermissionGranted() {
		super.onPermissionGranted()
		val viewById = findCachedView(R.id.hangUp) as TextView?
		if (viewById != null) {
			// Handlers are attached only after permission is granted. Each feeds a conflated actor
			// on the main thread, so clicks that arrive while one is still being handled collapse
			// into the latest.
			viewById.setOnClickListener(ClickOnceOfferer(0, viewById, GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED, block = CallReceiveRefuseClick(viewById, true, this)), viewById, true))
		}
		val viewById2 = findCachedView(R.id.answer) as TextView?
		if (viewById2 != null) {
			viewById2.setOnClickListener(ClickOnceOfferer(1, viewById2, GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED, block = CallReceiveAnswerClick(viewById2, true, this)), viewById2, true))
		}
	}
	
	companion object {
		@JvmStatic
		fun chatMessageOf(dialog: CallReceiveDialog) = dialog.chatMessage
	}

	fun tryConnectCall(context: Context) {
		// 低于配置的最低值（未配置时为 260）时不接通，交给 prepareSession 处理
		if (SessionHelper.dependency.sessionType < (AgoraConfigProvider.config?.voiceCall?.price ?: 260)) {
			runOnUI {
				SessionHelper.dependency.prepareSession(context = context, navigationHost, false)
			}
			return
		}
		(findCachedView(R.id.answer) as TextView?)?.isEnabled = false
		chatMessage.content.call
		reportCallStatus(Conversation.ChatCallStatus.CallStatus_Received, context)
		joinRoom(context, token, channelName)
		val viewById = findCachedView(R.id.connectingInfo) as MaterialCardView
		viewById.visibility = 0
		val viewById2 = findCachedView(R.id.counter) as TextView
		// "20s" is the counter's starting text for CallReceiveCountdown.
		viewById2.text = "20s"
		countdownJob = runOnUI(CallReceiveCountdown(this))
	}
	
}
