/*
 * Shows the user's friends in a refreshable, paged list and, when that list is empty, a horizontal
 * strip of recommended users. A fragment-scoped FriendsViewModel holds the data. onViewCreated
 * starts a refresh, and observers feed friendsLiveData into the FriendsAdapter and
 * recommendLiveData into an Epoxy controller. Pull-to-refresh and load-more call back into the
 * same view model. Errors only stop the spinners. The base class's empty-state callbacks switch
 * between the list and the recommendation layout, and clicks on a friend or a recommended user
 * open UserDetailFragment through the hosting activity.
 */
package ink.fury.idateon.features.relationship.friends

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.features.user.UserInfo
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import core.app.ui.base.list.BaseListAdapter
import app.ui.list.BaseListFragment
import app.ui.list.GridSpacingDecoration
import ink.fury.idateon.R
import ink.fury.idateon.common.glide.GlideApp
import ink.fury.idateon.common.utils.startFragment
import app.user.profile.UserDetailFragment
import kotlinx.coroutines.launch
import app.friends.ChatActionListener
import app.friends.FriendsActionListener
import app.friends.FriendsViewModel
import app.friends.RadarPrefetchJob
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import ink.fury.idateon.common.utils.baseActivity

class FriendsFragment : BaseListFragment<RecyclerView.Adapter<*>>() {

    /**
     * Scoped to the activity, so other fragments of that activity asking for the same type get the
     * same instance.
     */
    internal val friendsViewModel by activityViewModels<CallStatusManager>()

    override val layoutId: Int
        get() = R.layout.fragment_friends


    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // dp2px scales by screen density; for example, 4 dp becomes 8 px at density 2.0.
        val spacing = com.blankj.utilcode.util.ConvertUtils.dp2px(4f)
        return GridSpacingDecoration(spacing, 1, false)
    }


    override fun hideEmptyView() {
        // Only this lookup uses requireView, so it throws if the view is gone; the two below are
        // null-safe.
        requireView().findViewById<ViewGroup>(R.id.smartRefresh).isVisible = true
        view?.findViewById<FrameLayout?>(R.id.emptyView)?.isVisible = false
        view?.findViewById<LinearLayout?>(R.id.recommendUserLayout)?.isVisible = false
    }

    override fun showEmptyView() {
        requireView().findViewById<ViewGroup>(R.id.smartRefresh).isVisible = false
        view?.findViewById<LinearLayout?>(R.id.recommendUserLayout)?.isVisible = true
        val data = recommendViewModel.recommendLiveData.value

        // Recommendations are fetched only when nothing is cached, so showing the empty state
        // again does not reload them; the view model's scope lets the load outlive the view.
        if (data.isNullOrEmpty()) {
            recommendViewModel.viewModelScope.launch { recommendViewModel.loadRecommendUser() }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        recommendViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key reads as false, so the toolbar stays hidden by default.
        val showTitleBar = arguments?.getBoolean("showTitleBar") == true
        if (showTitleBar) {
            requireView().findViewById<ViewGroup>(R.id.toolBar).isVisible = true
            requireView().findViewById<Toolbar>(R.id.toolBar).run {
                setNavigationOnClickListener { navigateBack() }
            }
        } else {
            requireView().findViewById<ViewGroup>(R.id.toolBar).isVisible = false
        }
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.let {
            val padding = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
            // The bottom padding comes from the fab_clearance dimension. With clipToPadding off,
            // items scroll through the padding instead of being cut at its edge.
            it.setPadding(padding, padding, padding, resources.getDimensionPixelSize(R.dimen.fab_clearance))
            it.clipChildren = false
            it.clipToPadding = false
        }
        // The cast relies on createAdapter returning a FriendsAdapter; any other adapter there
        // would throw ClassCastException.
        val adapter = listAdapter as FriendsAdapter
        adapter.itemClickListener =
            BaseListAdapter.LambdaItemClickListener { _, _, data: UserInfo ->
                baseActivity?.startFragment(UserDetailFragment.newInstance(data))
            }

        // A failure stops the refresh and load-more spinners; finishLoadMore(true) reports the
        // load as finished normally.
        recommendViewModel.errorLiveData.observe(viewLifecycleOwner) {
            println("failure: $it")
            // the callback may run after the view is gone, so look it up again
            this.view?.findViewById<SmartRefreshLayout?>(R.id.smartRefresh)
                ?.run {
                    finishRefresh()
                    finishLoadMore(true)
                }
        }

        // The view's lifecycle owns this observer, so it is removed when the view is destroyed;
        // the view lookups stay nullable.
        recommendViewModel.friendsLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list, and its emptiness goes to the base class's
            // finishRefresh before the layout's own spinners are stopped.
            adapter.setItems(it)
            finishRefresh(it.isEmpty())
            this.view?.findViewById<SmartRefreshLayout?>(R.id.smartRefresh)
                ?.run {
                    finishRefresh()
                    finishLoadMore(true)
                }

            // If the list arrives while the screen is in the background, the chat refresh waits
            // until it is resumed.
            safelyLaunchWhenResumed {
                userInfoViewModel.refreshFriendChats()
            }
        }
        // This runs on every view creation, including a return from the back stack, so the list
        // reloads each time.
        recommendViewModel.refresh()
        requireView().findViewById<AppCompatButton?>(R.id.refreshRecommendUser)
            ?.run {
                setOnClickListener {
                    recommendViewModel.viewModelScope.launch { recommendViewModel.loadRecommendUser() }
                }
            }

        // A new controller is made for each view, and its click lambda captures this fragment.
        emptyViewController = EmptyRecommendController()
        emptyViewController.itemClick = { userInfo ->
            // fails fast when the fragment is no longer attached
            requireContext()
            safelyLaunchWhenResumed {
                // open the recommended user's profile
                baseActivity?.startFragment(UserDetailFragment.newInstance(userInfo))
            }
        }
        // distinctUntilChanged drops an emission equal to the previous one, so the same list is
        // not rebuilt. A null or empty list only shows the placeholder. A non-empty one sets the
        // adapter and a horizontal layout manager again, then setData runs buildModels.
        recommendViewModel.recommendLiveData.distinctUntilChanged().observe(viewLifecycleOwner) { userInfoList ->
            if (userInfoList.isNullOrEmpty()) {
                requireView().findViewById<FrameLayout>(R.id.emptyView).isVisible = true
            } else {
                requireView().findViewById<FrameLayout>(R.id.emptyView).isVisible = false
                requireView().findViewById<LinearLayout>(R.id.recommendUserLayout).isVisible = true
                requireView().findViewById<EpoxyRecyclerView>(R.id.recommendUserEpoxyRecycleView).adapter =
                    emptyViewController.adapter
                val linearLayoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                requireView().findViewById<EpoxyRecyclerView>(R.id.recommendUserEpoxyRecycleView).layoutManager =
                    linearLayoutManager
                emptyViewController.setData(userInfoList)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page arrives through friendsLiveData, whose observer stops the load-more
        // spinner.
        recommendViewModel.viewModelScope.launch { recommendViewModel.loadMoreFriends() }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return FriendsAdapter(FriendsActionListener(this), ChatActionListener(this))
    }

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var emptyViewController: EmptyRecommendController

    /**
     * Null data builds no models. Model ids are list positions, so after a reorder the same id is
     * bound to a different user.
     */
    class EmptyRecommendController : TypedEpoxyController<List<UserInfo>>() {
        /**
         * Read at click time, so assigning it after setData still takes effect.
         */
        var itemClick: ((UserInfo) -> Unit)? = null

        override fun buildModels(data: List<UserInfo>?) {
            data?.forEachIndexed { index, userInfo ->
                RecommendUserModel_()
                    .id(index)
                    .itemClick { _ ->
                        itemClick?.invoke(userInfo)
                    }
                    .userInfo(userInfo)
                    .addTo(this)
            }
        }
    }

    @EpoxyModelClass(layout = R.layout.item_recommend_user)
    abstract class RecommendUserModel() : EpoxyModelWithHolder<RecommendUserHolder>() {
        @EpoxyAttribute
        @set:JvmName("assignUserInfo") // account: leaves setUserInfo to the hand-written copy's builder (app.friends.EmptyRecommendModel)
        lateinit var userInfo: UserInfo

        @EpoxyAttribute
        var itemClick: ((UserInfo) -> Unit)? = null

        override fun bind(holder: RecommendUserHolder) {
            // The avatar is center-cropped and then cut to a circle.
            GlideApp.with(holder.header)
                .load(userInfo.avatar)
                .centerCrop()
                .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(holder.header)

            holder.name.text = userInfo.name
            // The listener is set again on every bind, so a recycled row never keeps the previous
            // user's click.
            holder.root.setOnClickListener {
                itemClick?.invoke(userInfo)
            }
        }
    }

    class RecommendUserHolder : EpoxyHolder() {
        lateinit var header: ImageView
        lateinit var name: TextView
        lateinit var root: View

        /**
         * The three views are looked up once per holder; the ids come from the item_recommend_user
         * layout.
         */
        override fun bindView(itemView: View) {
            header = itemView.findViewById(R.id.recommendUserHeader)
            name = itemView.findViewById(R.id.recommendUserName)
            root = itemView.findViewById(R.id.recommendUserRootView)
        }
    }

    companion object {

        fun newInstance(showTitleBar: Boolean) = FriendsFragment().apply {
            // An existing bundle is reused; the key must match the one onViewCreated reads.
            arguments = (arguments ?: Bundle()).apply {
                putBoolean("showTitleBar", showTitleBar)
            }
        }

        // discover
        fun viewModelOf(fragment: FriendsFragment) = fragment.recommendViewModel
    }

    /**
     * Created lazily on first access and scoped to this fragment, so it lives through
     * configuration changes but not past the fragment.
     */
    private val recommendViewModel by viewModels<FriendsViewModel>()

    internal val userInfoViewModel by activityViewModels<CallOptions>()

    /**
     * Returns null after the view is destroyed instead of throwing.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Left empty because loading starts from onViewCreated through refresh.
     */
    override fun loadData() {}

    // discover
    fun navigateBack() {
        // Does nothing when navigationHost returns null.
        navigationHost()?.popBackStack()
    }

    /**
     * Forwards the block to the inherited launch.
     */
    fun launchInScope(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    /** Runs the block once the screen is resumed (again), in its lifecycle. */
    fun safelyLaunchWhenResumed(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launchWhenResumed(block)

    /** A recommended user's add-friend click: the friend request by radar (RadarPrefetchJob). */
    class RecommendItemClickHandler(val fragment: FriendsFragment) : (UserInfo) -> Unit {
        // requireContext throws if the fragment is detached. The job gets the application context
        // and then runs with the fragment's context.
        override fun invoke(item: UserInfo) {
            val context = fragment.requireContext()
            fragment.launchInScope { RadarPrefetchJob(this@RecommendItemClickHandler, context.applicationContext, item).run(context) }
        }
    }
}
