/*
 * Shows a paged list of nearby users backed by an activity-scoped view model. The adapter is built
 * with click and say-hi handlers that receive this fragment, and the view is pre-filled from the
 * view model's current users. Observers then replace the list, stop the refresh spinners on
 * failure and update the city label. Pull-to-refresh and load-more gestures are forwarded to the
 * view model.
 */
package app.samecity.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.home.coroutines.RecommendUserDialog
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.location.LocationHelper
import app.navigation.FragmentHost
import app.samecity.ui.UserInfo
import app.ui.list.BaseListFragment
import com.google.android.material.textview.MaterialTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

class SameCityListFragment : BaseListFragment<RecyclerView.Adapter<*>>() {

    private val cityViewModel: SameCityViewModel by activityViewModels()
    /**
     * These are internal and activity-scoped, so handlers given this fragment reach the same
     * instances that other fragments in the activity use.
     */
    internal val lookupViewModel: CallStatusManager by activityViewModels()
    internal val sameCityViewModel: CallOptions by activityViewModels()

    private var cities: List<UserInfo>? = null

    override val layoutRes = R.layout.fragment_same_city_list

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = UserInfoAdapter()
        adapter.setOnItemClickListener(ItemClickHandler(this))
        adapter.sayHiListener = SameCityLikeHandler(this)
        return adapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context!!)


    override fun onRefresh(refreshLayout: RefreshLayout) {
        cityViewModel.onRefresh()
    }


    /**
     * Runs in the view model's scope, so the load is not cancelled when this fragment's view goes
     * away.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = cityViewModel
        println("on city list load more")
        viewModel.viewModelScope.launch {
            viewModel.loadMore()
        }
    }

    /**
     * Stops both spinners and turns both gestures back on. It is called after new users or a
     * failure arrive.
     */
    private fun enableRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.let {
            it.finishRefresh()
            it.finishLoadMore()
            it.setEnableRefresh(true)
            it.setEnableLoadMore(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.let {
            val offset = com.blankj.utilcode.util.ConvertUtils.dp2px(8f)
            it.setPadding(offset, offset, offset, offset)
        }

        // Throws if listAdapter is not the UserInfoAdapter built in createAdapter.
        val adapter = listAdapter as UserInfoAdapter

        // Filling from the cached value shows existing users at once; a null value gives an empty
        // list.
        cities = cityViewModel.usersLiveData.value

        val list = cities ?: emptyList()
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()


        // Every failure is handled, even when it equals the previous one.
        cityViewModel.chatLiveData.observe(viewLifecycleOwner) {
            println("failure:$it")
            enableRefresh()
        }
        cityViewModel.usersLiveData.observe(viewLifecycleOwner) { listUI ->
            cities = listUI
            val loc = LocationHelper.lastLocation
            RecommendUserDialog.showIfNeeded(loc, activity as? FragmentHost)
            adapter.setItems(listUI)
            enableRefresh()
        }
        val cityName = view.findViewById<MaterialTextView>(R.id.cityName)
        cityName.text = "India"
        // Replaces the default just set: with no known location the label stays India, otherwise
        // it reads Local.
        cityName.text = if (LocationHelper.lastLocation == null) "India" else "Local"
        // Null or blank messages are ignored, so the label keeps its previous text.
        cityViewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrBlank()) {
                cityName.text = it
            }
        }
    }

    override fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun loadData() {}
}
