/*
 * Base of a chat's message screen: subclasses supply the layout, adapter, layout manager,
 * decoration, refresh header and tap handlers, and onViewCreated wires them in. The recycler
 * (chatContentRecycler) and the SmartRefreshLayout (smartRefresh) are looked up in the view on
 * each use, and wiring for a missing one is skipped. The activity-scoped view model's messages for
 * chatId feed the lazily built controller.
 */
package app.chat.message.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.navigation.NavigationHost
import app.navigation.NavigationHostProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pb.Conversation.Chat
import pb.Conversation.ChatCT_RequestGift
import pb.Conversation.ChatMessage
import pb.User.UserInfo
import pub.fury.im.features.conversation.session.message.epoxy.MessageController

/**
 * The messages of one chat, as cells of the message controller; follows the chat's messages in the
 * IM view model and keeps the newest in sight while the list stands near its end.
 */
abstract class MessageListFragment : Fragment() {
    /**
     * Not set here; reading it before a subclass or caller assigns it throws.
     */
    lateinit var chat: Chat
    /**
     * Read once, in onViewCreated, to pick which chat's messages to observe, so it must be set
     * before the view is created; otherwise the default 0 is used.
     */
    var chatId = 0L

    val messageViewModel: CallOptions by activityViewModels()
    val chatViewModel: CallStatusManager by activityViewModels()
    /**
     * Built on first use by the subclass's createMessageController, so that method must not read
     * this property.
     */
    val messageController: MessageController by lazy { createMessageController() }
    var adapter: RecyclerView.Adapter<*>? = null

    val navigationHost: NavigationHost?
        get() = findActivityHost()

    /**
     * Null when the activity is not a NavigationHostProvider or the fragment is detached.
     */
    fun findActivityHost(): NavigationHost? = (activity as? NavigationHostProvider)?.getNavigationHost()

    abstract fun getLayoutId(): Int
    abstract fun createAdapter(): RecyclerView.Adapter<*>
    abstract fun createMessageController(): MessageController
    abstract fun getCallbacks(): MessageListContract
    abstract fun createLayoutManager(): RecyclerView.LayoutManager
    abstract fun createItemDecoration(): RecyclerView.ItemDecoration?
    abstract fun createHeader(): RefreshHeader?
    abstract fun setupViews(view: View)
    abstract fun onRefresh(refreshLayout: RefreshLayout)
    abstract fun onLoadMore(refreshLayout: RefreshLayout)
    abstract fun isNearBottom(): Boolean
    abstract fun scrollToBottom()
    abstract fun onChatImageClick(context: Context, message: ChatMessage)
    abstract fun onCallClick(view: View, message: ChatMessage)
    abstract fun onAvatarPressed(context: Context, info: UserInfo)
    abstract fun onNameCardClick(info: UserInfo)
    abstract fun onRequestGiftAgreeClick(gift: ChatCT_RequestGift)
    abstract fun onChatVoiceClick(message: ChatMessage)

    /** Runs block on the main thread with the context while the fragment is attached. */
    fun launch(block: suspend (Context) -> Unit): Job = lifecycleScope.launch { context?.let { block(it) } }

    /**
     * Runs block only when the view exists and holds the recycler; otherwise does nothing.
     */
    fun runOnView(block: (RecyclerView) -> Unit) {
        view?.findViewById<RecyclerView>(R.id.chatContentRecycler)?.let(block)
    }

    fun runOnRefreshLayout(block: (SmartRefreshLayout) -> Unit) {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.let(block)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runOnView { recycler ->
            recycler.layoutManager = createLayoutManager()
            createItemDecoration()?.let { recycler.addItemDecoration(it) }
            // Kept in the field so subclasses can reach it; it stays null when the recycler is
            // missing.
            adapter = createAdapter()
            recycler.adapter = adapter
        }
        runOnRefreshLayout { layout ->
            createHeader()?.let { layout.setRefreshHeader(it) }
            layout.setOnRefreshListener { onRefresh(it) }
            layout.setOnLoadMoreListener { onLoadMore(it) }
        }
        // Runs after the recycler and refresh layout are wired, so a subclass can adjust them
        // here.
        setupViews(view)
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again for the next view.
        messageViewModel.messagesOf(chatId).observe(viewLifecycleOwner, Observer { messages ->
            val follow = isNearBottom()
            messageController.setData(messages)
            if (follow) scrollToBottom()
        })
    }
}
