/*
 * Runs one chat screen: it loads the chat passed in its arguments, hosts the message list, and
 * sends typed text unless the chat is locked. Lock state arrives from the session view model's
 * chat data. A LockInfoObserver passes each value to updateLockMask, which sets the input enabled
 * or disabled, shows or hides the unlock mask and the reply-wait indicator, and wires the mask to
 * an unlock flow. A floating gift button is shown only while the chat is unlocked and no question
 * panel is up. Send and mask clicks are queued through conflated actors, which onDestroyView
 * closes.
 */
package app.conversation.session

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.effective.android.panel.PanelSwitchHelper
import kotlinx.android.synthetic.main.fragment_session.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import app.account.ChatLockViewModel
import app.analytics.Analytics
import app.analytics.ChatMessageType
import app.chat.session.clean.BaseSessionFragment
import app.conversation.session.messages.MessageListFragment
import app.discover.local.recommend.CityViewModel
import app.payment.ChatIdParams
import app.payment.ChatIdReportParams
import app.unlock.unlockFreeChat
import core.R
import core.ext.fadeIn
import core.ext.fadeOut
import core.ext.isAlive
import app.ui.links.onResult
import core.ext.setChildrenEnabled
import core.ext.showToastOnScreen
import pb.Conversation

open class SessionFragment : BaseSessionFragment() {
    /**
     * Set by sendQuestionAnswer and cleared when a message not from the user arrives; while true,
     * updateLockMask leaves the reply-wait indicator visible.
     */
    @JvmField
    var waitingForReply = false

    /**
     * Actor that runs handleSend for the send button; created in initViews and closed in
     * onDestroyView.
     */
    private var sendClicks: SendChannel<View>? = null

    /**
     * Actor for the current lock mask; each updateLockMask call closes the old one and installs a
     * new one.
     */
    private var maskClicks: SendChannel<View>? = null

    /**
     * Parsed once, on first access, from the bytes newInstance stores under KEY_CHAT.
     */
    private val chatFromArgs: Conversation.Chat by lazy {
        Conversation.Chat.parseFrom(requireArguments().getByteArray(KEY_CHAT))
    }

    override fun layoutIdOrDefault(): Int = R.layout.fragment_session

    override fun provideChat(): Conversation.Chat = chatFromArgs

    /**
     * Returns the same argument chat as provideChat.
     */
    override fun getChatForSession(): Conversation.Chat = provideChat()

    /**
     * Only the keyboard and panel callbacks act: opening either hides the gift button.
     * configurePanelSwitch gets the builder before build(false), so an override can add to or
     * change these settings.
     */
    override fun createPanelSwitchHelper(): PanelSwitchHelper {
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
                onKeyboard { hideFloatGiftButton() }
                onNone { }
                onPanel { hideFloatGiftButton() }
                onPanelSizeChange { _, _, _, _, _, _ -> }
            }
            .addPanelHeightMeasurer {
                synchronizeKeyboardHeight { true }
            }
            .contentScrollOutsideEnable(true)
            .logTrack(true)
        configurePanelSwitch(builder)
        return builder.build(false)
    }

    override fun initViews() {
        // The message list is attached before the action and emoji panels are set up.
        showMessageList()
        initActions()
        initEmojiPanel()

        editMessage.addTextChangedListener(SendButtonTextWatcher(this))

        sendMessage?.let { button ->
            // Clicks go through a conflated actor; the button is re-enabled 500 ms after each handled click.
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    handleSend()
                    delay(500)
                    button.isClickable = true
                }
            }
            sendClicks = clicks
            button.setOnClickListener {
                button.isClickable = false
                // The button stays unclickable until the actor has handled this click and paused,
                // so clicks can't pile up.
                clicks.offer(button)
            }
        }

        editMessage.setOnEditorActionListener(EditorSendActionListener(this))
    }

    /**
     * Returns true in both cases; a chat whose lock info says lock sends nothing.
     */
    override fun handleSend(): Boolean {
        val chat = getChat()

        if (chat.hasLockInfo() && chat.lockInfo.lock) {
            return true
        }

        sendTextMessage()
        return true
    }

    override fun showMessageList() {
        val trans = childFragmentManager.beginTransaction()
        val tag = "messageList"
        // Reuses a child already added under the tag, so a recreated view does not stack a second
        // list; a new list gets the chat bytes under "chat".
        val messageList = childFragmentManager.findFragmentByTag(tag) ?: MessageListFragment().apply {
            val args = arguments ?: Bundle()
            args.putByteArray("chat", this@SessionFragment.getChat().toByteArray())
            arguments = args
        }

        if (!messageList.isAdded) {
            trans.add(R.id.fragmentContainerSession, messageList, tag)
        }
        if (!messageList.isVisible) {
            trans.show(messageList)
        }
        trans.commit()
        // Runs the commit at once, so the list is attached when this method returns.
        childFragmentManager.executePendingTransactions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the chat reads as read while it is on screen.
        getImViewModel().clearUnreadCount(getChatId())
    }

    override fun onDestroyView() {
        // Closing a channel ends its actor's for loop.
        sendClicks?.close()
        sendClicks = null
        maskClicks?.close()
        maskClicks = null
        super.onDestroyView()
    }

    override fun startGiftPanel() {
        showGiftPanel()
        hideFloatGiftButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure in any step is printed and skips the steps after it, but the reply observer
        // below is still registered.
        try {
            initGiftPanel()
            floatGiftButton.setOnClickListener { startGiftPanel() }
            resetPanel()
            inputContainer?.visibility = View.VISIBLE

            launchWithContext {
                showFloatGiftButton()
            }

            setupLockState()
            setupBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val context = view.context

        // A message from the other side ends the wait begun by sendQuestionAnswer.
        getSessionViewModel().lastMessage.observe(viewLifecycleOwner, {
            if (!it.isMe) {
                waitingForReply = false
                waitForReply.visibility = View.GONE
            }
        })
    }

    @JvmField
    var lastLockInfo: Conversation.ChatLockInfo? = null
    private val lockInfoLiveData: LiveData<Conversation.ChatLockInfo?> by lazy {
        // Null chat data maps to null lock info, which LockInfoObserver ignores.
        getSessionViewModel().chatData.map { it?.lockInfo }
    }

    /**
     * Input starts disabled and updateLockMask then applies the chat's current lock. With no lock
     * info set, protobuf returns a default instance whose lock is false, and lastLockInfo stays
     * null.
     */
    open fun setupLockState() {
        resetPanel()
        disableInput()
        updateLockMask(getChat().lockInfo)
        lastLockInfo = if (getChat().hasLockInfo()) getChat().lockInfo else null
        lockInfoLiveData.observe(viewLifecycleOwner, LockInfoObserver())
    }

    override fun sendQuestionAnswer(context: Context?, message: Conversation.ChatMessage?, text: String?) {
        super.sendQuestionAnswer(context, message, text)
        // The indicator stays until the reply observer or a non-waiting updateLockMask hides it.
        waitingForReply = true
        waitForReply.visibility = View.VISIBLE
    }

    fun disableInput() {
        inputContainer?.isEnabled = false
        sendMessage?.isEnabled = false
        actions?.setChildrenEnabled(false)
    }

    fun enableInput() {
        inputContainer?.isEnabled = true
        sendMessage?.isEnabled = true
        actions?.setChildrenEnabled(true)
    }

    /**
     * While the question panel is shown, a change is dropped without updating lastLockInfo.
     * Example: last lock false, new lock true with type CLN_VIP, so the mask is applied and the
     * toast shows 500 ms later; if last is null, no toast.
     */
    inner class LockInfoObserver : Observer<Conversation.ChatLockInfo?> {
        override fun onChanged(t: Conversation.ChatLockInfo?) {
            t ?: return

            if (questionPanel.isShown) {
                Log.e("OKIM", "question visible not lock")
                return
            }

            updateLockMask(t)

            val last = lastLockInfo
            if (last != null && !last.lock && t.lock && t.type == Conversation.ChatLockNecessity.CLN_VIP) {
                launchWithContext {
                    delay(500)
                    showToastOnScreen(R.string.tips_after_hi_unlock_nomask, freeChatMask, view)
                }
            }
            lastLockInfo = t
        }
    }

    /**
     * Does nothing unless the fragment is added, visible and has a view, so changes that arrive
     * while hidden apply later through a new value, setupLockState or showInputContainer.
     */
    fun updateLockMask(t: Conversation.ChatLockInfo) {
        if (!isAdded) return

        if (!isVisible) return

        if (view == null) return

        inputContainer.visibility = View.VISIBLE
        if (t.lock) {
            resetPanel()
            disableInput()
            freeChatMask.visibility = View.VISIBLE
        } else {
            enableInput()
            freeChatMask.visibility = View.GONE
        }

        // The tip always follows the mask's visibility.
        freeChatMaskTip.visibility = freeChatMask.visibility

        // CLN_HIBack always shows the wait indicator; other types hide it unless a question answer
        // is still waiting.
        if (t.type == Conversation.ChatLockNecessity.CLN_HIBack) {
            waitForReply.visibility = View.VISIBLE
        } else if (!waitingForReply) {
            waitForReply.visibility = View.GONE
        }

        freeChatMask?.let {
            // Clicks go through a conflated actor; the mask is re-enabled 500 ms after each handled click.
            maskClicks?.close()
            // A new actor per call lets the handler act on this call's lock info t.
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    handleFreeChatMaskClick(clicked, t)
                }
            }
            maskClicks = channel
            it.setOnClickListener(MaskClickListener(it, true, channel, it))
        }
    }

    override fun fillDefaultMessage(context: Context?, chat: Conversation.Chat) {
        super.fillDefaultMessage(context, chat)
        showFloatGiftButton()
        if (isAdded) {
            giftViewModel.markUserById(chat.user.userId)
        }
    }

    override fun showQuestionOptions(chat: Conversation.Chat?, message: Conversation.ChatMessage?) {
        super.showQuestionOptions(chat, message)
        hideFloatGiftButton()
    }

    /**
     * Logs the click with the lock type's value, then starts the unlock flow for the host
     * activity.
     */
    private suspend fun handleFreeChatMaskClick(maskView: View, t: Conversation.ChatLockInfo) {
        Analytics.logEvent("click_unlock_chat", ChatIdParams(getChatId(), getChat().user.userId, t.typeValue))
        unlockFreeChat(t, maskView.context, findActivityHost())
            .onResult { _ ->
                Analytics.logEvent("unlock_chat", ChatIdReportParams(getChatId(), getChat().user.userId, t.typeValue))
                freeChatMask?.visibility = View.GONE

                enableInput()
                openKeyboard(false)
                if (isAdded) {
                    // Refreshes the shared lock view model only while still attached.
                    chatLockViewModel.refresh(maskView.context)
                }
            }
        // The mask is re-enabled after this pause whatever the unlock result was. Only the
        // onResult branch logs, hides the mask and enables input.
        delay(500)
        maskView.isClickable = true
    }

    fun initGiftPanel() {
        // Sets the panel's host, partner, conversation and message type before it is used.
        giftPanel.userInfo = findActivityHost()
        giftPanel.partnerId = getChat().user.userId
        giftPanel.conversationId = getChatId()
        giftPanel.giftType = ChatMessageType.Session
        // After a sent gift, shows a success toast over the input and closes the question panel.
        giftPanel.onGiftSent = { context, spec ->
            Log.i("GIFT", "Send Gift ${spec.price} success!!")

            showToastOnScreen(R.string.easter_egg_gift_success1, editMessage, view)

            dismissQuestionPanel()
        }

        // Keeps the gift button in step with the lock: hidden while locked, shown otherwise.
        getSessionViewModel().chatData.observe(viewLifecycleOwner, {
            if (it != null) {
                if (it.lockInfo.lock) {
                    hideFloatGiftButton()
                } else {
                    showFloatGiftButton()
                }
            }
        })

        // Shakes the gift button every two seconds while the fragment stays visible.
        launchWithContext {
            // The loop checks isAlive and isVisible only at the start of each round.
            while (isAlive() && isVisible) {
                delay(1000)
                floatGiftButton?.let {
                    YoYo.with(Techniques.Tada)
                        .duration(1000)
                        .playOn(it)
                }
                delay(1000)
            }
        }
    }

    fun showFloatGiftButton() {
        // Skips showing while locked, while the question panel is up, or when already visible, so
        // repeated calls don't replay the fade.
        if (getChat().hasLockInfo() && getChat().lockInfo.lock) {
            return
        }

        if (questionPanel.isShown) {
            return
        }
        if (floatGiftButton.visibility == View.VISIBLE) {
            return
        }
        floatGiftButton.fadeIn()
        floatGiftButton.isClickable = true
    }

    /**
     * Shared with the host activity, so marks made here are seen by its other screens.
     */
    private val giftViewModel: CityViewModel by activityViewModels()

    private val chatLockViewModel: ChatLockViewModel by activityViewModels()

    /**
     * Acts only when the button is visible. It becomes unclickable at once but turns GONE only
     * when the 300 ms fade ends.
     */
    fun hideFloatGiftButton() {
        if (floatGiftButton.visibility == View.VISIBLE) {
            floatGiftButton?.let {
                YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .onEnd { _ ->
                        it.visibility = View.GONE
                    }
                    .playOn(it)
            }
            floatGiftButton.isClickable = false
        }
    }

    override fun showInputContainer() {
        resetPanel()
        inputContainer?.visibility = View.VISIBLE

        // Reapplies a locked state, which can also reset the panel and disable input again.
        if (getChat().hasLockInfo() && getChat().lockInfo.lock) {
            updateLockMask(getChat().lockInfo)
        }

        showFloatGiftButton()
    }

    companion object {
        /**
         * Argument key shared by newInstance and chatFromArgs.
         */
        private const val KEY_CHAT = "key_chat"

        // session: the forms its click and panel helpers call
        @JvmStatic
        fun onEditButtonClick(fragment: SessionFragment) = fragment.handleSend()

        @JvmStatic
        fun refreshPanel(fragment: SessionFragment) = fragment.dismissQuestionPanel()

        /** The screen's view model (SessionModel), under the name the typing helper calls. */
        @JvmStatic
        fun getConversationViewModel(fragment: SessionFragment) = fragment.sessionViewModel

        @JvmStatic
        fun newInstance(chat: Conversation.Chat): SessionFragment {
            // Stores the chat as protobuf bytes, so it survives recreation and is parsed again by
            // chatFromArgs.
            return SessionFragment().apply {
                val args = arguments ?: Bundle()
                args.putByteArray(KEY_CHAT, chat.toByteArray())
                arguments = args
            }
        }
    }

    fun setupBar() {
        barTipText.isSelected = true
        // Type 0 hides the bar; type 1 opens the report dialog.
        barClose.setOnClickListener(BarClickListener(0, this))
        barReport.setOnClickListener(BarClickListener(1, this))
    }

    inner class BarClickListener(private val type: Int, private val owner: SessionFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Any type other than 1 hides the report bar.
            if (type == 1) {
                val activity = owner.findActivityHost()
                val chat = owner.getChat()
                // Nothing opens if there is no host activity.
                activity?.showDialog(
                        ReportUserDialog.newInstance(chat.user.nickname, chat.chatId),
                        true, null)
            } else {
                owner.reportBar.fadeOut()
            }
        }
    }

    /**
     * Blocks further clicks on the mask when disableOnClick is set and queues target to the actor;
     * handleFreeChatMaskClick makes it clickable again after its pause.
     */
    class MaskClickListener(private val mask: View, val disableOnClick: Boolean, val channel: SendChannel<View>, val target: View) : View.OnClickListener {
        override fun onClick(v: View) {
            if (disableOnClick) {
                mask.isClickable = false
            }
            channel.offer(target)
        }
    }
}
