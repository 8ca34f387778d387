/*
 * Shows one chat's message list and turns taps on its items into navigation, calls, gift sends and
 * voice playback. The chat arrives as protobuf bytes in the fragment arguments: newInstance writes
 * them and onCreate parses them back into the shared chat and chatId fields, which later handlers
 * read. getCallbacks builds a MessageModelBuilder whose lambdas route each item tap back to this
 * fragment's override, and createMessageController hands those callbacks to the MessageController
 * that supplies the adapter. Longer work such as payment calls, gift sending and delayed
 * navigation runs in coroutines started with launch.
 */
package app.chat.message.builder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.R
import app.chat.message.list.MessageListFragment as BaseMessageListFragment
import app.navigation.BaseFragment
import app.chat.message.list.VoicePlayer
import app.chat.message.list.MessageListContract
import app.chat.session.MsgIdChatIdTargetUidMap
import app.features.user.toK0UserInfo
import app.navigation.pushFragment
import app.payment.PaymentManager
import app.ui.gallery.GalleryFragment
import app.ui.list.GiftManager
import app.analytics.Analytics
import app.analytics.track
import app.login.LoginManager
import app.user.profile.UserDetailFragment
import app.error.either.awaitAndRun
import pub.fury.im.features.conversation.session.message.TouchObFrameLayout
import pub.fury.im.features.conversation.session.message.epoxy.MessageController
import pb.Conversation.Chat
import pb.Conversation.ChatCT_RequestGift
import pb.Conversation.ChatMessage
import pb.User.UserInfo
import kotlinx.coroutines.delay

class IMessageListFragment : BaseMessageListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(chat: Chat): IMessageListFragment {
            // Any existing arguments bundle is kept and only the "chat" entry is added, so
            // onCreate can rebuild the chat from bytes.
            return IMessageListFragment().apply {
                val args = arguments ?: Bundle()
                args.putByteArray("chat", chat.toByteArray())
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when there are no arguments, so the fragment has to be created
        // through newInstance for the "chat" bytes to exist.
        val chat = Chat.parseFrom(requireArguments().getByteArray("chat"))
        this.chat = chat
        chatId = this.chat.chatId
    }

    /**
     * The adapter is the one owned by messageController, so the items shown are whatever that
     * controller builds.
     */
    override fun createAdapter() = with(this) { messageController.adapter }

    override fun createMessageController(): MessageController {
        // Gifts fall back to an empty list when GiftManager has no config. The VIP flag is passed
        // as a lambda, so it reads chat.user at the moment it is called rather than at
        // construction.
        return MessageController(
            GiftManager.config?.gifts ?: emptyList(),
            context!!,
            { chat.user.isVip },
            getCallbacks()
        )
    }

    override fun setupViews(view: View) {
        view.findViewById<EpoxyRecyclerView>(R.id.chatContentRecycler).let { recycler ->
            val padding = com.blankj.utilcode.util.ConvertUtils.dp2px(16f)
            with(recycler) {
                setPadding(padding, padding, padding, padding)
                setItemSpacingDp(8)
            }
        }

        // Looked up through the fragment's view, which may not be attached yet
        val smartRefreshLayout = this.view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smartRefreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }

        // A touch on this layout asks the parent fragment to refresh the chat, but only when the
        // parent is a BaseFragment; otherwise the touch does nothing.
        val refreshParent = this.view?.findViewById<TouchObFrameLayout>(R.id.refreshParent)
        refreshParent?.apply {
            setTouchAction {
                (parentFragment as? BaseFragment)?.refreshChat()
            }
        }
    }

    override fun getCallbacks(): MessageListContract {
        // Each callback forwards to an override in this fragment, so changing a handler's
        // behaviour means changing the override, not this builder.
        return MessageModelBuilder().apply {
            this.onChatImageClick = { context, message ->
                this@IMessageListFragment.onChatImageClick(context, message)
            }
            this.onAvatarClick = { context, userInfo ->
                onAvatarPressed(context, userInfo)
            }
            this.onVoiceClick = this@IMessageListFragment::onChatVoiceClick
            onVoiceCallClick = { view, message -> onCallClick(view, message) }
            onGiftClick = { gift ->
                onRequestGiftAgreeClick(gift)
            }
            onNameCardClick = this@IMessageListFragment::onNameCardClick
        }
    }

    override fun onChatImageClick(context: Context, message: ChatMessage) {
        val allImagesMsgs = messageViewModel.getCachedCall(message)
        val allImageUrls = allImagesMsgs.map {
            // The URL is picked in order: image.url, then fullUrl, then thumbnailUrl, treating
            // empty strings like null; a message with none yields an empty string.
            val url = it.content.image.url?.takeIf { it.isNotEmpty() } ?: it.content.image.let {
                it.fullUrl?.takeIf { it.isNotEmpty() } ?: it.thumbnailUrl
            }
            url ?: ""
        }
        val allImages = allImageUrls.filter { it.isNotEmpty() }

        val allImagesThumbnails = arrayListOf<String>()

        val msgIndex = allImagesMsgs.indexOfFirst { it.messageId == message.messageId }
        // The index is counted among non-empty URLs so it matches the filtered list. Example: URLs
        // [a, "", b, c] with the tapped message at 3 gives take(3) = [a, "", b], two non-empty, so
        // index 2, which is c in [a, b, c]. A message not in the list keeps -1.
        val index = if (msgIndex < 0) msgIndex else allImageUrls.take(msgIndex).count { it.isNotEmpty() }
        val fragment = GalleryFragment()
        val args = fragment.arguments ?: Bundle()
        args.putStringArrayList("urls", ArrayList(allImages))
        args.putStringArrayList("thumbnails", allImagesThumbnails)
        args.putInt("index", index)
        args.putBoolean("fromUserDetail", false)
        args.putLong("userId", 0L)
        fragment.arguments = args
        findActivityHost()?.pushFragment(fragment)
    }

    override fun onCallClick(view: View, message: ChatMessage) {
        val eventParams = MsgIdChatIdTargetUidMap(
            message.messageId,
            message.chatId,
            message.user.userId
        )

        // The click is tracked before the payment call starts, so it is recorded even if the call
        // fails.
        track("click_call_message", eventParams)
        launch {
            PaymentManager.call(
                view.context,
                navigationHost,
                true,
                chatViewModel,
                messageViewModel,
                chat
            )
        }
    }

    override fun onAvatarPressed(context: Context, info: UserInfo) {
        val myId = LoginManager.getInstance(context).getUid()
        if (info.userId == myId) {
            // 自己的消息，不需要点击头像
            return
        }

        // Nothing is opened when no activity host is found.
        val host = findActivityHost()
        if (host != null) {
            val fragment = UserDetailFragment()
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("key_uinfo", info.toK0UserInfo())
            fragment.arguments = args
            host.pushFragment(fragment)
        }
    }

    override fun getLayoutId() = R.layout.fragment_chat_content

    override fun createItemDecoration() = null

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    override fun createHeader() = null

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh layout is finished with success only when the callback's error is null.
        messageViewModel.refreshMessages(chatId, chat.user.userId) { error ->
            runOnRefreshLayout { it.finishRefresh(error == null) }
        }
    }

    /**
     * Load more does nothing; setupViews also disables it on the refresh layout.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
    override fun isNearBottom(): Boolean {
        // The result stays false unless the runOnView block runs.
        var isNearBottom = false
        runOnView { recyclerView ->
            (recyclerView.layoutManager as LinearLayoutManager).apply {
                val firstVisible = findFirstCompletelyVisibleItemPosition()
                println("findFirstCompletelyVisibleItemPosition = $firstVisible")
                val lastVisible = findLastCompletelyVisibleItemPosition()
                println("findLastCompletelyVisibleItemPosition = $lastVisible")
                val numItems = adapter?.itemCount ?: 0
                println("numItems = $numItems")
                // Example: 20 items with the last fully visible at 17 gives 20 - 17 = 3, so near
                // bottom. If no item is fully visible the position is -1, giving numItems + 1,
                // which is at most 3 only when the list has 2 items or fewer.
                isNearBottom = numItems - lastVisible <= 3 // 3个item以内
            }
        }
        return isNearBottom
    }


    override fun scrollToBottom() {
        launch {
            // The scroll runs in a coroutine after a 50 ms wait, so it happens after this method
            // has returned; the target is itemCount, one past the last position.
            delay(50)
            runOnView {
                it.smoothScrollToPosition(adapter?.itemCount ?: 0)
            }
        }
    }

    override fun onNameCardClick(info: UserInfo) {
        launch {
            // The host is looked up only after the 500 ms wait; if it is gone by then, nothing is
            // pushed.
            delay(500)
            val activity = findActivityHost() ?: return@launch
            val f = UserDetailFragment.newInstance(info.toK0UserInfo())
            activity.pushFragment(f)
        }
    }

    override fun onRequestGiftAgreeClick(gift: ChatCT_RequestGift) {
        launch { context ->
            val giftSpec = GiftManager.findGift(gift.giftId) ?: return@launch
            val activity = findActivityHost()
            val toUserId = chat.user.userId
            // The gift goes to the chat partner in this chat; on success a toast is shown and the
            // list scrolls to the bottom.
            PaymentManager.sendGift(
                context,
                activity,
                giftSpec,
                toUserId,
                chat.chatId,
                countChangeCallback = GiftSuccessToast
            ).awaitAndRun(
                onSuccess = {
                    com.blankj.utilcode.util.ToastUtils.showShort("Send Gift ${gift.giftId} success!!")
                    scrollToBottom()
                }
            )
        }
    }

    override fun onChatVoiceClick(message: ChatMessage) {
        // context!! throws if the fragment is not attached when the voice item is tapped.
        VoicePlayer.play(context!!, message)
    }

    /**
     * Passed as the countChangeCallback of sendGift; each call shows a toast with the coin amount
     * it receives.
     */
    private object GiftSuccessToast : (Int) -> Unit {
        override fun invoke(coins: Int) {
            com.blankj.utilcode.util.ToastUtils.showShort("Charge coin $coins success")
        }
    }
}
