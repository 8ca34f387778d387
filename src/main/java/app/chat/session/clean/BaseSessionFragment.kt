/*
 * An abstract chat screen that ties a session view model to a message list, a text input, emoji
 * and question panels, voice recording, photo, location and call actions. onCreate fixes the chat
 * from getChatForSession and builds the two permission helpers. onViewCreated sets the temporary
 * WAV path, binds the session view model to the activity's IM view model by chat id and mirrors
 * that model's live data, then calls initViews, which shows the message list and attaches the
 * input and action handlers. onActivityCreated builds the panel switcher, which back presses and
 * panel resets then go through. A back press that no panel consumes trims the chat's message cache
 * to 50 entries. The file-level onClick extension runs each click through a conflated actor, so
 * repeat taps are dropped while an action runs and for 500 ms after it.
 */
package app.chat.session.clean

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.TargetType
import app.chat.session.SessionHelper
import app.chat.session.TargetUidChatIdTypeMap
import app.chat.session.message.BackPressHandler
import app.chat.session.message.MessageListFragment
import app.chat.message.list.VoicePlayer
import app.chat.session.clean.SessionModel as SessionViewModel
import app.chat.session.state.SessionViewState
import app.im.CallViewModel
import app.im.IMViewModel
import app.im.RequestBuilder
import im.socket.ChatTransferredException
import app.media.photo.PhotoPicker
import app.navigation.BaseFragment
import app.permission.LocationHelper
import app.permission.PermissionHelper
import app.res.ids.R
import app.result.AppError
import pub.fury.lib.meta.Result as Outcome
import app.util.fillInput
import app.util.toFailure
import app.util.toast
import com.blankj.utilcode.util.FileUtils
import com.effective.android.panel.PanelSwitchHelper
import kotlinx.android.synthetic.main.fragment_session_base.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import omrecorder.AudioRecordConfig
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.PullableSource
import omrecorder.Recorder
import pb.Conversation
import unnamed.ObservedVisibilityUpdater
import java.io.File
import java.io.IOException

/**
 * session fragment 基础类
 */
abstract class BaseSessionFragment : BaseFragment(), BackPressHandler {

    /**
     * Default layout; layoutId reads it through layoutIdOrDefault unless a subclass overrides
     * that.
     */
    override val layoutRes: Int = R.layout.fragment_session_base

    /**
     * Scoped to this fragment and open, so a subclass can supply a different instance;
     * onViewCreated binds it to imViewModel before any other use.
     */
    open val sessionViewModel: SessionViewModel by viewModels()

    /**
     * Activity-scoped, so it is shared with the activity's other screens; it holds the chats, the
     * per-chat message live data and the message cache.
     */
    val imViewModel: IMViewModel by activityViewModels()

    /**
     * Activity-scoped; handed to requestCall by startCall and startVideoCall.
     */
    private val callViewModel: CallViewModel by activityViewModels()

    // 临时录音文件
    private lateinit var audioFilePath: String

    // voice recorder
    private var recorder: Recorder? = null

    // 录音起始时间，用以计算时长
    private var recordStartTime = 0L

    var playJob: Job? = null

    var sendJob: Job? = null

    var isVoiceEnabled: Boolean = false

    /**
     * Set in onCreate from getChatForSession, then replaced by each non-null chat info while
     * chatInfoObserver is attached; reading it before onCreate throws, being lateinit.
     */
    private lateinit var chat: Conversation.Chat

    /**
     * Built in onCreate only when a context exists; onRequestPermissionsResult forwards results
     * with code 10003 here.
     */
    private lateinit var microphonePermissionHelper: PermissionHelper

    private lateinit var locationPermissionHelper: PermissionHelper

    // 聊天主 UI 面板配置
    var panelSwitchHelper: PanelSwitchHelper? = null

    /** What a CallbackInvoker of this screen runs, read when it runs; no screen here sets one. */
    @JvmField var callback: (() -> Unit)? = null

    /** The content's offset, which a ContentOffsetCalculator takes off a scroll distance; none is posted here. */
    @JvmField val contentState = MutableLiveData<SessionViewState>()

    /**
     * Evaluated once, on first access: if the fragment is not added then, the value stays null for
     * this instance. The lookup is by container id, not by the tag that showMessageList uses.
     */
    private val messageListFragment by lazy {
        if (isAdded) {
            childFragmentManager.findFragmentById(R.id.messageContainer) as? MessageListFragment
        } else {
            null
        }
    }

    /**
     * Called from onCreate to set the chat field, and from provideChat.
     */
    abstract fun getChatForSession(): Conversation.Chat

    /**
     * Both accessors read the lateinit field, so they throw if called before onCreate.
     */
    fun chat(): Conversation.Chat = chat

    fun chatId(): Long = chat.chatId

    /**
     * Listeners are no-ops apart from scrolling the list to the bottom whenever the keyboard or a
     * panel opens. The emoji and question triggers each get a measurer with a default height of 0.
     */
    open fun createPanelSwitchHelper(): PanelSwitchHelper {
        val builder = PanelSwitchHelper.Builder(this)
            .addKeyboardStateListener {
                onKeyboardChange { _, _ -> }
            }
            .addEditTextFocusChangeListener {
                onFocusChange { _, _ -> }
            }
            .addViewClickListener {
                onClickBefore { }
            }
            .addPanelChangeListener {
                onKeyboard { scrollMessageListToBottom() }
                onNone { }
                onPanel { scrollMessageListToBottom() }
                onPanelSizeChange { _, _, _, _, _, _ -> }
            }
            .addPanelHeightMeasurer {
                getTargetPanelDefaultHeight { 0 }
                getPanelTriggerId { R.id.emojiTrigger }
            }
            .addPanelHeightMeasurer {
                getTargetPanelDefaultHeight { 0 }
                getPanelTriggerId { R.id.questionTrigger }
            }
            .contentScrollOutsideEnable(true)
            .logTrack(false)
        // Content scrolling is split into its own open method so a subclass can change only that
        // part of the setup.
        configContentScroll(builder)
        return builder.build(false)
    }

    open fun configContentScroll(builder: PanelSwitchHelper.Builder) {
        builder.addContentScrollMeasurer {
            // Once the fragment is detached the distance becomes 0, so the content is not shifted.
            getScrollDistance { defaultDistance -> if (isAdded) defaultDistance else 0 }
            getScrollViewId { R.id.messageContainer }
        }
    }

    /**
     * Does nothing until onActivityCreated has built the switcher.
     */
    open fun resetPanel() {
        panelSwitchHelper?.resetState()
    }

    open fun showInputContainer() {
        resetPanel()
        inputContainer?.visibility = View.VISIBLE
    }

    /**
     * Called from initViews after the input is set up. Voice runs in three steps: ready starts a
     * recorder, cancel stops it and deletes the file, and send stops it and sends the file when it
     * is at least a second long.
     */
    fun initActions() {
        // photo
        sendPhoto.setOnClickListener {
            PhotoPicker.pickImage(this)
        }

        // voice
        voicePanel.onVoiceReadyRecord = {
            val job = VoicePlayer.playJob
            if (job != null) {
                // Stops any voice message that is playing; the listener gets null to clear its
                // playing state. onPause repeats this sequence.
                job.cancel()
                VoicePlayer.playListener?.invoke(null)
            }
            try {
                VoicePlayer.mediaPlayer?.reset()
                VoicePlayer.currentMessage = null
            } catch (e: Exception) {
                // 播放器在 finally 中统一释放
            } finally {
                // Releasing in finally drops the player even when reset throws, so the next
                // playback has to create a new player.
                VoicePlayer.mediaPlayer?.release()
                VoicePlayer.mediaPlayer = null
            }

            println("on voice panel action start")
            val path = audioFilePath
            println("audioFilePath=$path")
            val file = FileUtils.getFileByPath(path)
            if (file != null && (!file.exists() || file.delete()) && FileUtils.createOrExistsDir(file.parentFile)) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val recorder = OmRecorder.wav(
                PullTransport.Default(
                    PullableSource.Default(
                        AudioRecordConfig.Default(
                            MediaRecorder.AudioSource.MIC,
                            AudioFormat.ENCODING_PCM_16BIT,
                            AudioFormat.CHANNEL_IN_MONO,
                            22050
                        )
                    ),
                    PullTransport.OnAudioChunkPulledListener { }
                ),
                File(path)
            )
            recordStartTime = System.currentTimeMillis()
            recorder.startRecording()
            this.recorder = recorder
        }
        // Cancel stops the current recorder; the delete in finally removes the file even when
        // stopping throws.
        voicePanel.onCancelRecord = {
            println("on voice panel action cancel")
            try {
                recorder?.stopRecording()
            } catch (e: IOException) {
                Log.i("VOICE", "recorder stop exception ${e.localizedMessage}", e)
            } finally {
                FileUtils.delete(audioFilePath)
            }
        }
        voicePanel.onSendRecord = {
            println("on voice panel action done")
            try {
                recorder?.stopRecording()

                // Whole seconds, truncated: 1900 ms gives 1 and is sent, 999 ms gives 0 and only
                // shows the too-short toast. The file stays on disk until the next start deletes
                // and recreates it.
                val voiceDuration = (System.currentTimeMillis() - recordStartTime) / 1000
                if (voiceDuration < 1L) {
                    toast(R.string.voice_message_too_short_tip)
                } else {
                    // send voice message
                    val viewModel = sessionViewModel
                    // Values are captured before the launch so the coroutine does not read the
                    // fragment. GlobalScope is not tied to this fragment's lifecycle.
                    val context = it.context
                    val path = audioFilePath
                    val onSent = { scrollMessageListToBottom() }
                    GlobalScope.launch(Dispatchers.Main) {
                        viewModel.sendVoice(context, path, voiceDuration, onSent)
                    }
                }
            } catch (e: IOException) {
                Log.i("VOICE", "recorder stop exception ${e.localizedMessage}", e)
            }
        }
        // Only requests the permission; onMicrophonePermissionGrant then shows the voice panel.
        sendVoice.setOnClickListener {
            Analytics.track(
                "click_session_action",
                TargetUidChatIdTypeMap(chat().user.userId, chatId(), TargetType.Voice)
            )
            microphonePermissionHelper.request()
        }

        // Uses the debounced onClick; when permission is granted, onLocationPermissionGrant
        // fetches and sends the location.
        sendLocation?.onClick {
            Analytics.track(
                "click_session_action",
                TargetUidChatIdTypeMap(chat().user.userId, chatId(), TargetType.Location)
            )
            locationPermissionHelper.request()
        }

        // video
        sendCall?.onClick {
            startCall(it.context)
        }

        sendVideo?.onClick {
            startVideoCall(it.context)
        }

        // friend: the chat's other party, through the session's add-friend request
        addFriend?.onClick {
            // With no navigation host the tap does nothing.
            val host = navigationHost() ?: return@onClick
            launchWithContext { context -> AddFriendTask(sessionViewModel, chat(), context, host, null)() }
        }
    }

    /**
     * The panel switcher is built here, after the views exist. An answer chosen on the question
     * panel goes to sendQuestionAnswer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        panelSwitchHelper = createPanelSwitchHelper()
        questionPanel.onAnswerSelected = { question, answer ->
            sendQuestionAnswer(requireContext(), question, answer)
        }
        sessionViewModel.latestMessage.observe(viewLifecycleOwner, Observer { message ->
            if (message != null && message.type == Conversation.ChatMessageType.CMT_Question) {
                showQuestionOptions(chat(), message)
            }
        })
        val viewModel = sessionViewModel
        // Seeds latestMessage with the last loaded message, so a question already pending when the
        // screen opens shows its options. An empty list gives null, which the observer ignores.
        viewModel.latestMessage.value = viewModel.messages.value.orEmpty().lastOrNull()
    }

    /**
     * Delete sends a DEL key-down event, so the edit text's own key handling removes the
     * character. A selected emoji is always appended at the end: text of length 2 plus an emoji
     * becomes the new text, and the cursor moves to its end whatever it was before.
     */
    fun initEmojiPanel() {
        emojiPanel.onDeleteClick = {
            editMessage?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }

        emojiPanel.onEmojiSelected = {
            editMessage?.let { et ->
                val text = et.text.toString() + it
                et.setText(text)
                et.setSelection(text.length)
            }
        }
    }

    /**
     * Reuses the fragment tagged messageList or creates one through the session dependency, adds
     * it if not added and shows it if hidden.
     */
    open fun showMessageList() {
        val manager = childFragmentManager
        val ft = manager.beginTransaction()
        val fragmentTag = "messageList"
        var fragment = manager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            fragment = SessionHelper.dependency.createChatFragment(chat())
        }

        if (!fragment.isAdded) {
            ft.add(R.id.messageContainer, fragment, fragmentTag)
        }
        if (!fragment.isVisible) {
            ft.show(fragment)
        }
        ft.commit()
        // Runs the transaction at once, so the list fragment is attached before later lookups by
        // container id.
        manager.executePendingTransactions()
    }

    open fun initViews() {
        // message list
        showMessageList()

        // 输入框
        editMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Enabled only for non-blank text, so input of spaces alone disables sending.
                sendMessage?.isEnabled = !s.isNullOrBlank()
            }
        })
        sendMessage?.onClick {
            sendTextMessage()
        }
        // IME send goes to onSendAction; other actions return false and keep their default
        // handling.
        editMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) onSendAction() else false
        }
        initEmojiPanel()

        initActions()
    }

    /**
     * A null context returns without filling; otherwise the input gets the default text formatted
     * with the peer's nickname.
     */
    open fun fillDefaultMessage(context: Context?, chat: Conversation.Chat) {
        context ?: return
        val defaultMessage = context.getString(R.string.friend_default_message, chat.user.nickname)
        fillInput(defaultMessage, editMessage, activity)
    }

    open fun scrollMessageListToBottom() {
        messageListFragment?.scrollToBottom()
    }

    /**
     * Returns silently when the question, the current user id or the chat info is missing. Builds
     * an answer message that names the question's chat id, message id and text, wraps it in a send
     * request and sends it through retryOnException.
     */
    open fun sendQuestionAnswer(context: Context?, question: Conversation.ChatMessage?, answer: String?) {
        question ?: return
        val viewModel = sessionViewModel
        val senderId = SessionHelper.dependency.getUserId() ?: return
        val chat = viewModel.chatInfo.value ?: return
        val receiverId = chat.user.userId
        val chatId = chat.chatId
        val source = SessionHelper.dependency.getSource()
        val type = Conversation.ChatMessageType.CMT_Answer

        val requestBuilder = RequestBuilder<Conversation.ChatMessageSendRequest>()
        requestBuilder.command = 2
        val message = Conversation.ChatMessage.newBuilder().apply {
            // Send time is in seconds, truncated: 5500 ms gives 5.
            setSendTime(System.currentTimeMillis() / 1000)
            setChatId(chatId)
            setSenderId(senderId)
            setSource(source)
            setReceiverId(receiverId)
            setReceiverType(Conversation.ChatReceiverType.CRT_User)
            setSenderType(Conversation.ChatSenderType.CST_User)
            setType(type)
            setMessageId(0L)
            setContent(Conversation.ChatMessageContent.newBuilder().apply {
                setAnswer(Conversation.ChatCT_Answer.newBuilder().apply {
                    setAnswer(answer)
                    setQuestionChatId(chat.chatId)
                    setQuestionMessageId(question.messageId)
                    setText(question.content.question.text)
                }.build())
            }.build())
        }.build()
        requestBuilder.body = Conversation.ChatMessageSendRequest.newBuilder()
            .also { it.setChatMessage(message) }
            .build()
        val request = requestBuilder.build()
        // sendAnswer runs inside the view model's retry wrapper; whatever it does on failure is
        // decided there.
        viewModel.retryOnException { viewModel.sendAnswer(question, chat, request) }
    }

    /**
     * Tracked as a call, then the request runs in viewModelScope with the video flag false;
     * startVideoCall differs only in passing true. The navigation host may be null and is passed
     * on as it is.
     */
    open fun startCall(context: Context) {
        Analytics.track(
            "click_session_action",
            TargetUidChatIdTypeMap(chat().user.userId, chatId(), TargetType.Call)
        )
        val viewModel = sessionViewModel
        val navigationHost = navigationHost()
        val callViewModel = callViewModel
        // viewModelScope keeps the request running past this view and cancels it when the view
        // model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.requestCall(context, navigationHost, callViewModel, false)
        }
    }

    open fun startVideoCall(context: Context) {
        Analytics.track(
            "click_session_action",
            TargetUidChatIdTypeMap(chat().user.userId, chatId(), TargetType.Call)
        )
        val viewModel = sessionViewModel
        val navigationHost = navigationHost()
        val callViewModel = callViewModel
        viewModel.viewModelScope.launch {
            viewModel.requestCall(context, navigationHost, callViewModel, true)
        }
    }

    /**
     * Leaving the screen stops voice playback and releases the shared player, in the same order as
     * before recording.
     */
    override fun onPause() {
        super.onPause()
        val job = VoicePlayer.playJob
        if (job != null) {
            job.cancel()
            VoicePlayer.playListener?.invoke(null)
        }
        try {
            VoicePlayer.mediaPlayer?.reset()
            VoicePlayer.currentMessage = null
        } catch (e: Exception) {
            // 播放器在 finally 中统一释放
        } finally {
            VoicePlayer.mediaPlayer?.release()
            VoicePlayer.mediaPlayer = null
        }
    }

    /**
     * Text is trimmed, so "  hi " sends "hi"; blank input sends nothing and leaves the input
     * untouched. The sent callback scrolls the list to the bottom.
     */
    open fun sendTextMessage() {
        if (editMessage == null) return
        val content = editMessage.text.toString().trim()
        if (content.isEmpty()) return

        editMessage.setText(null)
        val viewModel = sessionViewModel
        val context = editMessage.context
        val onSent = { scrollMessageListToBottom() }
        val chat = viewModel.chatInfo.value ?: return
        viewModel.retryOnException { SessionHelper.dependency.sendText(context, content, chat, onSent) }
    }

    open fun handleSend(): Boolean = onSendAction()

    /**
     * Returning true marks the IME send action as consumed.
     */
    open fun onSendAction(): Boolean {
        sendTextMessage()
        return true
    }

    /**
     * Routes results by request code to the matching helper; any other code is ignored here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 10003: 麦克风权限请求码
        if (requestCode == 10003) {
            microphonePermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        // 10004: 定位权限请求码
        if (requestCode == 10004) {
            locationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private val chatInfoObserver = Observer<Conversation.Chat?> { chat ->
        if (chat != null) {
            this.chat = chat
        }
    }

    /**
     * loadChat's error block can suspend: a transferred chat shows its message, waits one second,
     * then leaves the screen on the UI thread.
     */
    override fun onResume() {
        super.onResume()
        // The same observer is registered on every resume, so it is attached only once. Only
        // non-null chat info replaces the current chat.
        sessionViewModel.chatInfo.observe(this, chatInfoObserver)
        sessionViewModel.loadChat(chat()) { error ->
            if (error is ChatTransferredException) {
                toast(error.message)
                delay(1000)
                launchWithContext {
                    navigationHost()?.goBack()
                }
            }
        }
    }

    /**
     * While the question panel is shown the panels are left as they are.
     */
    override fun onHidePanel() {
        if (questionPanel.isShown) {
            return
        }

        resetPanel()
    }

    /**
     * Prefers the stored copy of the message from findMessage and falls back to the given one when
     * the lookup yields null. Up to three options fill choice1 to choice3, and options past the
     * third are not shown.
     */
    open fun showQuestionOptions(chat: Conversation.Chat?, message: Conversation.ChatMessage?) {
        chat ?: return
        message ?: return
        val panel = questionPanel
        val viewModel = sessionViewModel
        val chatId = chat.chatId
        val question = viewModel.retryOnException {
            SessionHelper.dependency.findMessage(chatId, message)
        } ?: message

        panel.visibility = View.VISIBLE

        val options = question.content.question.optionsList

        listOf<TextView>(
            panel.findViewById(R.id.choice1),
            panel.findViewById(R.id.choice2),
            panel.findViewById(R.id.choice3)
        ).forEachIndexed { index, materialButton ->
            val option = if (options.size > index) options[index] else null
            // With options "A" and "B", choice1 shows A, choice2 shows B and choice3 is hidden; an
            // empty option also hides its button.
            if (!option.isNullOrEmpty()) {
                materialButton.text = option
                materialButton.visibility = View.VISIBLE
                materialButton.onClick {
                    // onActivityCreated wires onAnswerSelected to sendQuestionAnswer.
                    panel.onAnswerSelected?.invoke(question, option)
                }
            } else {
                materialButton.visibility = View.GONE
            }
        }
    }

    /**
     * The temporary WAV path is built per user and per chat under the external cache, for example
     * ".../audio/<user id>/42/temp.wav" for chat 42.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val chatId = chatId()
        audioFilePath = "${context.externalCacheDir}/audio/${SessionHelper.dependency.getUserId()}/$chatId/temp.wav"
        back.onClick {
            activity?.onBackPressed()
        }

        val viewModel = sessionViewModel
        val chat = chat()
        val imViewModel = imViewModel
        viewModel.chatId = chat.chatId
        viewModel.imViewModel = imViewModel
        // Seeded at once from the IM model, then kept in step by the mapped observer below.
        viewModel.chatInfo.value = imViewModel.chatOf(viewModel.chatId)
        // Picks this chat's entry; a missing entry gives null, which chatInfoObserver ignores.
        imViewModel.chats.map { chats -> chats[viewModel.chatId] }
            .observe(viewLifecycleOwner, Observer { viewModel.chatInfo.value = it })
        imViewModel.messagesOf(viewModel.chatId).observe(viewLifecycleOwner, Observer { viewModel.messages.value = it })
        imViewModel.connectionState.observe(viewLifecycleOwner, Observer { viewModel.connectionState.value = it })
        imViewModel.onlineState.observe(viewLifecycleOwner, Observer { viewModel.onlineState.value = it })
        // Only sets peerTyping to true; nothing in this file resets it.
        imViewModel.typingChat.observe(viewLifecycleOwner, Observer { if (it == viewModel.chatId) viewModel.peerTyping.value = true })
        viewModel.isOnline.observe(viewLifecycleOwner, ObservedVisibilityUpdater(0, this))
        viewModel.isFriend.observe(viewLifecycleOwner, ObservedVisibilityUpdater(1, this))
        // The !! throws when the resolver has no target uid for the chat.
        val targetUid = SessionHelper.targetResolver.targetUid(chat)!!
        viewModel.viewModelScope.launch {
            imViewModel.loadHistory(targetUid)
        }

        // Runs last, after the bindings, so the views start from the seeded state.
        initViews()
    }

    /**
     * When the question panel is hidden the panel switcher gets the back press first, and if it
     * closes a panel the press ends here. Otherwise the chat's cached messages are trimmed before
     * the base class handles the press.
     */
    override fun onBackPressed(): Boolean {
        val handled = !questionPanel.isShown && panelSwitchHelper?.hookSystemBackByPanelSwitcher() == true
        if (handled) {
            return true
        }

        // 收缩消息缓存，仅保留最近 50 条
        val imViewModel = imViewModel
        val chatId = chatId()
        val cache = imViewModel.messageCache
        val id: Long? = chatId
        val result: Outcome<List<Conversation.ChatMessage>> = if (id != null) {
            val map = cache.messageMap(id)
            val list = cache.sortedMessages(map)
            val size = list.size
            // With 80 messages, the first 30 of the sorted list leave the map and 50 remain; at 50
            // or fewer nothing changes and only a log line is written.
            if (size > 50) {
                for (message in list.take(size - 50)) {
                    map.remove(message.messageId)
                    Log.v("IMViewModel", "remove message from mm cache: ${message.messageId}")
                }
                Outcome.Success(cache.sortedMessages(map))
            } else {
                AppError("no need to shrink message cache").toFailure()
            }
        } else {
            AppError("chat id empty, abort").toFailure()
        }
        if (result is Outcome.Success) {
            val messages = result.value
            Log.i("IMViewModel", "shrink message from cache success. left: ${messages.size}")
            // The trimmed list is pushed both to the chat's live data and through updateMessages.
            imViewModel.messagesOf(chatId).value = messages
            imViewModel.updateMessages(chatId, messages)
        }
        if (result is Outcome.Failure) {
            Log.i("IMViewModel", "shrink message from cache failed: ${result.error.message}")
        }
        return super.onBackPressed()
    }

    /**
     * Errors are printed and shown as a toast; a picked path is sent as an image on the UI thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        launchWithContext {
            PhotoPicker.onActivityResult(this, requestCode, resultCode, data, { e ->
                e.printStackTrace()
                toast(R.string.image_select_failed)
            }) { path ->
                launchWithContext {
                    sessionViewModel.sendImage(this, path)
                }
            }
        }
    }

    /**
     * The chat is set before the context check, so it exists even when the helpers are skipped for
     * lack of a context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chat = getChatForSession()
        val context = context ?: return
        microphonePermissionHelper = PermissionHelper(
            this,
            context,
            context.getString(R.string.permission_req_send_voice_message),
            listOf(Manifest.permission.RECORD_AUDIO),
            ::onMicrophonePermissionGrant,
            ::onMicrophonePermissionInsufficient
        )

        locationPermissionHelper = PermissionHelper(
            this,
            context,
            context.getString(R.string.permission_req_send_location_message),
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            ::onLocationPermissionGrant,
            ::onLocationPermissionInsufficient,
            10004
        )
    }

    /**
     * Shows the voice panel on the UI thread, and only while its view still exists.
     */
    private fun onMicrophonePermissionGrant() {
        if (voicePanel != null) {
            launchWithContext {
                voicePanel.visibility = View.VISIBLE
            }
        }
    }

    private fun onMicrophonePermissionInsufficient() {
        toast(R.string.microphone_permission_denied)
    }

    /**
     * Returns with no context; otherwise the result of LocationHelper.awaitLocation is passed to a
     * LocationAction on the main thread.
     */
    private fun onLocationPermissionGrant() {
        val context = context ?: return
        GlobalScope.launch(Dispatchers.Main) {
            LocationAction(this@BaseSessionFragment, context)(LocationHelper.awaitLocation(1000L, context))
        }
    }

    private fun onLocationPermissionInsufficient() {
        toast(R.string.location_permission_denied)
    }

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Switches the panel area to the question panel on the UI thread.
     */
    open fun showQuestionPanel() {
        launchWithContext {
            panelSwitchHelper?.toPanelState(R.id.questionTrigger)
        }
    }

    // session: the typing notice the input's watcher runs (InputChangedJob)
    @JvmField
    var textChangeJob: Job? = null

    // session: the members SessionFragment calls
    /** The layout inflated; a screen with its own layout names it here. */
    open fun layoutIdOrDefault(): Int = layoutRes

    /**
     * Read on each access, so an override of layoutIdOrDefault decides the layout.
     */
    override val layoutId: Int
        get() = layoutIdOrDefault()

    /** The chat the screen opens with. */
    open fun provideChat(): Conversation.Chat = getChatForSession()

    fun configurePanelSwitch(builder: PanelSwitchHelper.Builder) = configContentScroll(builder)

    /**
     * Delegates to runOnUI, so block receives a Context.
     */
    fun launchWithContext(block: suspend (Context) -> Unit) = runOnUI(block)

    fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    /** Opens the gift panel in place of the keyboard and the other panels. */
    open fun startGiftPanel() = showGiftPanel()

    /**
     * Switches the panel area to the gift panel, in place of the keyboard and the other panels.
     */
    fun showGiftPanel() {
        launchWithContext { panelSwitchHelper?.toPanelState(R.id.gift_panel_view) }
    }

    /** Opens the keyboard on the input, or closes it. */
    fun openKeyboard(visible: Boolean) = launchWithContext(OpenKeyboardJob(this, visible, null) as suspend (Context) -> Unit)

    /** The input shows again unless the question panel stands open in its place. */
    open fun dismissQuestionPanel() {
        if (questionPanel?.isShown != true) inputContainer?.visibility = View.VISIBLE
    }
}

/**
 * 点击后在主线程执行 [action]，执行期间及其后 500ms 内不响应重复点击
 */
private inline fun <T : View> T.onClick(
    disableWhileRunning: Boolean = true,
    crossinline action: (T) -> Unit
) {
    // One actor per call, in GlobalScope on Main. Its conflated channel keeps only the latest
    // pending view, so at most one click waits while the action and the 500 ms delay run.
    val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
        for (view in channel) {
            @Suppress("UNCHECKED_CAST")
            action(view as T)
            delay(500)
            if (disableWhileRunning) {
                this@onClick.isClickable = true
            }
        }
    }
    setOnClickListener {
        if (disableWhileRunning) {
            isClickable = false
        }
        // On a conflated channel offer replaces a pending element instead of failing; when
        // disableWhileRunning is on, the view is not clickable until the delay ends.
        clicks.offer(this)
    }
}
