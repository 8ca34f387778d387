/*
 * Fragment that lists nearby users from an activity-scoped VideoCallViewModel in a pull-to-refresh
 * list with load-more. It seeds the adapter from the current LiveData value, then observes items,
 * errors and title. Every items or error update ends the refresh and load-more spinners. Card taps
 * are routed to chat and call launchers built around this fragment.
 */
package app.discover.voicecall.local

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.home.coroutines.RecommendUserDialog
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.location.LocationHelper
import app.navigation.FragmentHost
import app.samecity.ui.UserInfo
import app.ui.R
import app.ui.list.BaseListFragment
import app.ui.list.SimpleListAdapter.LambdaItemClickListener
import com.google.android.material.textview.MaterialTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import pub.fury.lib.meta.ApiError

class LocalCallFragment : BaseListFragment<RecyclerView.Adapter<*>>() {
    // Layout resource id
    override val layoutId: Int get() = 2131558482
    /**
     * These view models are activity-scoped, so other fragments of the same activity share their
     * state. The two public ones can be read from outside the fragment.
     */
    private val localViewModel: VideoCallViewModel by activityViewModels()
    val filterViewModel: CallStatusManager by activityViewModels()
    val settingsViewModel: CallOptions by activityViewModels()

    /**
     * Holds the most recent list: copied from the LiveData in onViewCreated, then replaced on each
     * items update.
     */
    private var callList: List<UserInfo>? = null

    /**
     * Mode 0 treats the value as an ApiError: it logs the error and stops the spinners. Any other
     * mode treats the value as a title string and writes it into the cityName view, skipping null
     * or blank titles.
     */
    class CallResultObserver<T>(private val mode: Int, private val fragment: LocalCallFragment) : Observer<T> {
        override fun onChanged(value: T) {
            if (mode != 0) {
                val title = value as String?
                if (title.isNullOrEmpty() || title.isBlank()) return
                val targetView = fragment.requireView().findViewById<MaterialTextView>(ViewIds.cityName)
                targetView.text = title
                return
            }
            val error = value as ApiError?
            println("failure:$error")
            fragment.setupRefreshLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        if (smartRefreshLayout != null) {
            val padding = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
            smartRefreshLayout.setPadding(padding, padding, padding, padding)
        }

        // This cast holds only because createAdapter always returns a UserCardAdapter.
        val adapter = listAdapter as UserCardAdapter
        
        // Seeding from the current value shows cached items at once instead of waiting for the
        // observer. A null value gives an empty list.
        val currentCallList = localViewModel.itemsLiveData.value
        this.callList = currentCallList
        val initialCallList = currentCallList ?: emptyList()
        adapter.items.clear()
        adapter.items.addAll(initialCallList)
        adapter.notifyDataSetChanged()

        // distinctUntilChanged stops an equal error from logging again and resetting the spinners
        // again.
        val distinctError: LiveData<ApiError> = Transformations.distinctUntilChanged(localViewModel.error)
        distinctError.observe(viewLifecycleOwner, CallResultObserver<ApiError>(0, this))

        // For each new list, the fragment stores it, offers the recommend dialog using the last
        // known location, replaces the adapter items and ends the refresh.
        localViewModel.itemsLiveData.observe(viewLifecycleOwner, object : Observer<List<UserInfo>> {
            override fun onChanged(list: List<UserInfo>) {
                this@LocalCallFragment.callList = list
                val userLocation = LocationHelper.lastLocation
                // Get FragmentHost from the fragment (this is the activity hosting this fragment)
                val host = this@LocalCallFragment.getActivity() as? FragmentHost
                RecommendUserDialog.showIfNeeded(userLocation, host)

                adapter.setItems(list)
                this@LocalCallFragment.setupRefreshLayout()
            }
        })

        // Location and city title setup
        val titleView = requireView().findViewById<MaterialTextView>(ViewIds.cityName)
        // Both lookups use the same view, so the final default is "Local" when a location is known
        // and "India" otherwise. A later title emission overwrites either one.
        titleView.text = "India" // Always default to India
        val locationState = requireView().findViewById<MaterialTextView>(ViewIds.cityName)
        if (LocationHelper.lastLocation == null) {
            locationState?.text = "India"
        } else {
            locationState?.text = "Local"
        }

        localViewModel.title.observe(viewLifecycleOwner, CallResultObserver<String?>(1, this))
    }

    /**
     * A row tap opens chat through UserChatAction. The call and chat buttons get launcher objects
     * that are cast to plain functions.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = UserCardAdapter()
        adapter.itemClickListener = LambdaItemClickListener(UserChatAction(this))
        @Suppress("UNCHECKED_CAST")
        adapter.onCallClick = UserCallLauncher(this) as (UserInfo) -> Unit
        @Suppress("UNCHECKED_CAST")
        adapter.onChatClick = UserChatLauncher(this) as (UserInfo) -> Unit
        return adapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Results come back through itemsLiveData or the error LiveData, and both of those paths end
     * the refresh spinner.
     */
    override fun onRefresh(layout: RefreshLayout) {
        localViewModel.onRefresh()
    }

    override fun onLoadMore(layout: RefreshLayout) {
        println("on city list load more")
        localViewModel.onLoadMore()
    }

    /**
     * This finishes refresh and load-more, marks load-more successful and re-enables it. It does
     * nothing when the view no longer exists.
     */
    private fun setupRefreshLayout() {
        val smartRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore(true)
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * This returns null before the view is created or after it is destroyed.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun loadData() {}
}
