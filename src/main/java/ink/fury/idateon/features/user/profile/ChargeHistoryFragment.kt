/*
 * Shows a user's purchase history filtered by one of four time periods, with a tab header above
 * the list of records. The controller's callback records which tab was picked and calls
 * refreshData. refreshData fetches the log for that period's key and passes the index and items
 * back to the controller, which rebuilds a header model and one record model per item. The same
 * index drives the tab highlight, the request key and the rebuilt header, so it must stay within
 * periodKeys' four entries.
 */
package ink.fury.idateon.features.user.profile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.requestWithToken
import app.core.showError
import app.features.user.ProfileApi
import app.features.user.PurchaseLogItem
import app.ui.list.BaseListFragment
import app.user.profile.ChargeHeaderModel_
import app.user.profile.ChargeLogModel_
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.Typed2EpoxyController
import com.google.android.material.appbar.MaterialToolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ink.fury.idateon.R
import pub.fury.lib.meta.Result

class ChargeHistoryFragment : BaseListFragment<RecyclerView.Adapter<*>>() {

    /**
     * The layout must contain toolBar, because onViewCreated looks it up without a null check;
     * smartRefresh and emptyView are looked up null-safely.
     */
    override val layoutRes: Int = R.layout.activity_buy_vip

    /**
     * The lambda reads selectedTypeIndex, which is declared below, but it only runs after a tab
     * click, when the field is already set.
     */
    private val controller = ChargeHistoryController { position ->
        selectedTypeIndex = position
        refreshData()
    }

    /**
     * Evaluates to 0, the first key, so the first tab is shown on open.
     */
    private var selectedTypeIndex = periodKeys.indexOf("today")

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return controller.adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh and load-more are turned off, so the list is only reloaded when the view
        // is created and when a tab is picked.
        view.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        requireView().findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {
            findActivityHost()?.popBackStack()
        }
        refreshData()
    }

    override fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Empty because loading goes through refreshData.
     */
    override fun loadData() {}

    override fun onRefresh(refreshLayout: RefreshLayout?) {}

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        refreshData()
    }

    private fun refreshData() {
        launchWithContext {
            val result = requestWithToken { token ->
                ProfileApi.getApi().getPurchaseLog(token, periodKeys[selectedTypeIndex])
            }
            // A failed request leaves the controller's data as it was and ends the load-more state
            // as unsuccessful.
            if (result.isFailure()) {
                result.error().showError()
                withRefreshLayout { it.finishLoadMore(false) }
            }
            if (result.isSuccess()) {
                // A null body is treated as an empty list, so the empty view shows instead of
                // stale rows.
                val newInventory = result.value()?.items ?: listOf()
                controller.setData(selectedTypeIndex, newInventory)
                val isEmptyPage = newInventory.isEmpty()
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore()
                view?.findViewById<View>(R.id.emptyView)?.visibility =
                    if (isEmptyPage) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * data1 is the selected tab index and data2 the purchase items; setData rebuilds the models
     * from both.
     */
    class ChargeHistoryController(val onTypeChange: (Int) -> Unit) : Typed2EpoxyController<Int, List<PurchaseLogItem>>() {
        override fun buildModels(data1: Int, data2: List<PurchaseLogItem>?) {
            ChargeHeaderModel_()
                .id("header")
                .selectedIndex(data1)
                .onTypeSelected { onTypeChange(it) }
                .addTo(this)
            data2?.forEachIndexed { index, dto ->
            ChargeLogModel_()
                .currencyType(dto.amount)
                .time(dto.time)
                .money("${dto.moneyValue}\n${dto.moneyUnit}")
                .title(dto.title)
                .id(dto.type.toString(), index.toLong())
                .addTo(this)
            }
        }
    }
    abstract class TypeSelectorModel : EpoxyModelWithHolder<TypeViewHolder>() {
        @EpoxyAttribute
        @JvmField
        var selectedIndex: Int = 0

        @EpoxyAttribute
        @JvmField
        var onTypeSelected: ((Int) -> Unit)? = null

        override fun bind(holder: TypeViewHolder) {
            // Restores the highlight from the model state on each bind, since holders can be
            // reused.
            updateSelection(holder, selectedIndex)

            listOf(holder.type1, holder.type2, holder.type3, holder.type4)
                .forEachIndexed { index, textView ->
                    textView.setOnClickListener {
                        // Highlights the clicked tab right away, before the reload triggered by
                        // the callback rebuilds the header with the new selectedIndex.
                        updateSelection(holder, index)
                        onTypeSelected?.invoke(index)
                    }
                }
        }

        // Highlights the tab at the given index and resets the others.
        private fun updateSelection(holder: TypeViewHolder, index: Int) {
            // For example, index 2 marks type3 as selected in selectedColor and the other three in
            // unselectedColor; an index outside 0..3 leaves all four unselected.
            listOf(holder.type1, holder.type2, holder.type3, holder.type4)
                .forEachIndexed { position, textView ->
                    textView.isSelected = (position == index)
                    textView.setTextColor(
                        if (position == index) selectedColor else unselectedColor
                    )
                }
        }
    }

    /**
     * type1 to type4 map in order to tab indexes 0 to 3 and so to periodKeys.
     */
    class TypeViewHolder : EpoxyHolder() {
        lateinit var type1: TextView
        lateinit var type2: TextView
        lateinit var type3: TextView
        lateinit var type4: TextView

        override fun bindView(itemView: View) {
            type1 = itemView.findViewById(R.id.type1)
            type2 = itemView.findViewById(R.id.type2)
            type3 = itemView.findViewById(R.id.type3)
            type4 = itemView.findViewById(R.id.type4)
        }
    }
    abstract class RecordModel : EpoxyModelWithHolder<RecordViewHolder>() {
        @EpoxyAttribute @JvmField var currencyType: String? = null
        @EpoxyAttribute @JvmField var title: String? = null
        @EpoxyAttribute @JvmField var money: String? = null
        @EpoxyAttribute @JvmField var time: String? = null
        override fun bind(holder: RecordViewHolder) {
            holder.title.text = title
            holder.time.text = time
            // Only the exact string "coin" picks the coin drawable; null or any other value shows
            // the diamond.
            holder.icon.setImageResource(if (currencyType == "coin") R.drawable.bg_coin_icon else R.drawable.coin_diamond)
            holder.money.text = money
        }
    }

    class RecordViewHolder : EpoxyHolder() {
        lateinit var time: TextView
        lateinit var title: TextView
        lateinit var money: TextView
        lateinit var icon: ImageView
        override fun bindView(itemView: View) {
            time = itemView.findViewById(R.id.time)
            icon = itemView.findViewById(R.id.icon)
            money = itemView.findViewById(R.id.money)
            title = itemView.findViewById(R.id.title)
        }

    }
    companion object {
        /**
         * Index order must match the header tabs; the index sent to the API selects its key from
         * this list.
         */
        val periodKeys = listOf("today", "thisweek", "thismonth", "oneyear")
        val selectedColor = Color.parseColor("#FFFC5954")
        val unselectedColor = Color.parseColor("#FF999999")
    }

    // profile
    private fun launchWithContext(block: suspend (android.content.Context) -> Unit) = runOnUI(block)

    private fun withRefreshLayout(block: (SmartRefreshLayout) -> Unit) = withSmartRefresh(block)
}

// profile: the result forms the history reads
private fun Result<*>.isFailure() = this is Result.Failure
private fun Result<*>.isSuccess() = this is Result.Success
private fun <T> Result<T>.value() = getValue()
/**
 * The cast throws for a Success, so call this only after isFailure returns true.
 */
private fun Result<*>.error() = (this as Result.Failure).error
