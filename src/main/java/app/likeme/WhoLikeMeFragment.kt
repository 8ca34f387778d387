/*
 * Shows a paged list of users held by LikeMeViewModel, with pull-to-refresh and load-more tied to
 * that view model. onViewCreated pads the list and routes a row tap to the user detail screen. It
 * also registers two observers: each new page replaces the adapter items and ends refresh and
 * load-more, while an error ends both as failed. Row actions go to WhoLikeMeActionListener and the
 * add-friend dispatcher, which do their work through this fragment's runOnUI.
 */
package app.likeme

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.discover.local.recommend.CityViewModel
import app.ui.list.BaseListFragment
import app.ui.list.GridSpacingDecoration
import app.user.profile.UserDetailFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_who_like_me.*
import kotlinx.coroutines.launch

class WhoLikeMeFragment : BaseListFragment<RecyclerView.Adapter<*>>() {

    internal val viewModel: LikeMeViewModel by viewModels()
    /**
     * This view model is scoped to the activity, so the add-friend flow's markUserById reaches
     * every fragment that shares it.
     */
    internal val relationViewModel: CityViewModel by activityViewModels()

    override val layoutId: Int
        get() = R.layout.fragment_who_like_me

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Each adapter gets its own listener and dispatcher, and both hold this fragment.
        return WhoLikeMeAdapter(WhoLikeMeActionListener(this), this.ChatItemClickDispatcher())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.run {
            // Launching in viewModelScope means the reload is cancelled only when the view model
            // is cleared, not when the view is destroyed.
            viewModelScope.launch { reload() }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolBar.setNavigationOnClickListener { onBackPressed() }
        recyclerView?.let {
            // 8dp padding on every side but the bottom, which leaves room to scroll the last rows above the fab
            val padding = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
            it.setPadding(padding, padding, padding, resources.getDimensionPixelSize(R.dimen.fab_clearance))
            it.clipChildren = false
            it.clipToPadding = false
        }
        // The cast relies on createAdapter returning a WhoLikeMeAdapter.
        val chatAdapter = listAdapter as WhoLikeMeAdapter
        // If no host activity is found, the tap does nothing.
        chatAdapter.onItemClickListener = { _, _, data ->
            findActivityHost()?.let { it ->
                navigate(it, UserDetailFragment.newInstance(data))
            }
        }
        // Re-enabling load-more after a failure lets the user retry paging.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            println("failure: $it")
            smartRefresh?.let {
                it.finishRefresh(false)
                it.finishLoadMore(false)
                it.setEnableLoadMore(true)
            }
        })

        viewModel.pagesLiveData.observe(viewLifecycleOwner, Observer {
            chatAdapter.setItems(it)
            finishRefresh(it.isEmpty())
            smartRefresh?.finishLoadMore(true)
        })

        // The first load starts only after both observers are attached, so its result reaches
        // them.
        viewModel.refresh()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingDecoration(com.blankj.utilcode.util.ConvertUtils.dp2px(4f), 1, false)
    }

    /**
     * This returns null before the fragment's view is created or after it is destroyed.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * This is left empty because the first load starts from viewModel.refresh in onViewCreated.
     */
    override fun loadData() {}

    // discover
    /** The rows' add-friend click (ChatItemClickDispatcher). */
    fun ChatItemClickDispatcher() = app.likeme.ChatItemClickDispatcher(this)

    /** Runs the add-friend flow of a row on the main thread, with this screen's context. */
    fun launchCoroutine(task: WhoLikeMeAddFriendCoroutine) = runOnUI { task.addFriend(it) }
}
