/*
 * Shows users from CityViewModel in a two-column grid with pull-to-refresh and load-more, and
 * routes card taps to chat or a paid video call. On view creation the adapter is filled from the
 * list already held by the view model. LiveData observers then replace the items, stop both
 * spinners and update the city label. The view models are activity-scoped, so their data outlives
 * this fragment's view.
 */
package app.discover.local.recommend

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.features.user.UserInfo
import app.home.coroutines.RecommendUserDialog
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import pub.fury.lib.meta.ApiError
import app.navigation.FragmentHost
import app.payment.PaymentManager
import app.ui.dialog.R
import app.location.LocationHelper
import app.ui.links.CoroutineUtils
import app.ui.links.CoroutineUtils.requestChat
import app.ui.list.BaseListFragment
import app.ui.list.GridSpacingDecoration
import com.google.android.material.textview.MaterialTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import pb.Conversation

class CityUserListFragment : BaseListFragment<RecyclerView.Adapter<*>>() {

    override val layoutRes = 2131558482

    /**
     * These three are shared with the host activity. The last two are only passed through to
     * PaymentManager.call.
     */
    private val recommendViewModel: CityViewModel by activityViewModels()
    private val localViewModel: CallStatusManager by activityViewModels()
    private val chatViewModel: CallOptions by activityViewModels()

    /**
     * Holds the most recent list seen, set both at view creation and on every citiesLiveData
     * emission.
     */
    private var cityUsers: List<UserInfo>? = null

    /**
     * Row clicks go to GreetingChatAction and like-button clicks go to LikeClickListener, both
     * bound to this fragment.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> = GreetingAdapter().apply {
        setOnItemClickListener(GreetingChatAction(this@CityUserListFragment))
        clickListener = LikeClickListener(this@CityUserListFragment)
    }

    /**
     * This suspending function object runs PaymentManager.call with this fragment's host, the
     * shared view models and the resolved chat.
     */
    private inner class SendVideoCallBlock(private val fragment: CityUserListFragment, private val context: Context) : suspend (Conversation.Chat) -> Unit {
        override suspend fun invoke(chat: Conversation.Chat) {
            PaymentManager.call(context, fragment.findActivityHost(), true, fragment.localViewModel, fragment.chatViewModel, chat)
        }
    }


    /**
     * Resolves a chat for the user through requestChat and shows the error if the result is Left.
     * The result is then handed to runOnRightAsync with SendVideoCallBlock.
     */
    suspend fun sendVideoCall(context: Context, user: UserInfo) {
        val c = requestChat(user.userId, activity as? FragmentHost)
        if (c.isLeft) {
            CoroutineUtils.showError(c.left)
        }
        c.runOnRightAsync(SendVideoCallBlock(this@CityUserListFragment, context))
    }

    /**
     * Two columns match the span count of 2 given to GridSpacingDecoration. context!! throws if
     * the fragment is detached.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context!!, 2)

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = getRecommendViewModel()
        println("on city list load more")
        // The load runs in viewModelScope. Its spinner is stopped later by the observers through
        // resetRefreshState.
        viewModel.viewModelScope.launch { viewModel.loadMoreCoroutine() }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // 8 dp is converted to pixels, and the same value pads the refresh layout in
        // resetRefreshSmart.
        val space = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
        return GridSpacingDecoration(space, 2, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getRecommendViewModel().onRefresh()
    }

    // index 0 handles load failures, index 1 shows the city name
    private class CityObserver<T>(private val index: Int, private val fragment: CityUserListFragment) : Observer<T> {
        /**
         * For index 0, the failure is logged and the spinners are stopped. For index 1, only a
         * non-blank String replaces the label, so an empty name keeps the previous text.
         */
        override fun onChanged(o: T) {
            when (index) {
                0 -> {
                    println("failure:$o")
                    fragment.resetRefreshState()
                }
                else -> {
                    if (o is String && o.isNotBlank() && o.isNotEmpty()) {
                        val cityName = fragment.requireView().findViewById<MaterialTextView>(ViewIds.cityName)
                        cityName.text = o
                    }
                }
            }
        }
    }

    @JvmName("recommendViewModel")
    fun getRecommendViewModel() = recommendViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetRefreshSmart(view)
        (listAdapter as GreetingAdapter).run {
            // Prefilling from the current value shows data at once when the view is recreated. A
            // null list becomes empty.
            val l = getRecommendViewModel().citiesLiveData.value
            cityUsers = l
            items.clear()
            items.addAll(l ?: listOf<UserInfo>())
            notifyDataSetChanged()
        }
        // distinctUntilChanged keeps an equal repeated error from triggering another reset.
        getRecommendViewModel().toastLiveData.distinctUntilChanged().observe(viewLifecycleOwner, CityObserver<ApiError>(0, this))
        getRecommendViewModel().citiesLiveData.observe(viewLifecycleOwner, object : Observer<List<UserInfo>> {
            // On each emission the list is recorded and RecommendUserDialog.showIfNeeded is called
            // with the last location. Then the items are replaced and both spinners are stopped.
            override fun onChanged(o: List<UserInfo>?) {
                cityUsers = o
                val location = LocationHelper.lastLocation
                RecommendUserDialog.showIfNeeded(location, activity as? FragmentHost)
                (listAdapter as GreetingAdapter).setItems(o!!)
                resetRefreshState()
            }
        })
        requireView().findViewById<MaterialTextView>(ViewIds.cityName).setText("India")
        // The initial label depends on whether a location fix exists. The cityNameLiveData
        // observer registered next overrides it with any non-blank name.
        if (LocationHelper.lastLocation == null) {
            requireView().findViewById<MaterialTextView>(ViewIds.cityName)?.setText("India")
        } else {
            requireView().findViewById<MaterialTextView>(ViewIds.cityName)?.setText("Local")
        }
        getRecommendViewModel().cityNameLiveData.observe(viewLifecycleOwner, CityObserver<String>(1, this))
    }

    /**
     * Finishes both refresh and load-more and re-enables load-more. It does nothing when the view
     * is gone.
     */
    private fun resetRefreshState() {
        val smart = view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smart?.apply {
            finishRefresh()
            finishLoadMore(true)
            setEnableLoadMore(true)
        }
    }

    private fun resetRefreshSmart(view: View) {
        // Returns early when the layout has no smartRefresh view.
        val smartRefresh = view.findViewById<SmartRefreshLayout>(R.id.smartRefresh) ?: return
        val padding = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
        smartRefresh.setPadding(padding, padding, padding, padding)
    }

    /**
     * Looks up from the fragment's root view, so it returns null before onViewCreated.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Left empty because loading is driven by CityViewModel through onRefresh and onLoadMore.
     */
    override fun loadData() {}
}
