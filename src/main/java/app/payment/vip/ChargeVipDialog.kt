/*
 * Shows a dialog that cannot be cancelled and that offers VIP plans; when the user confirms, it
 * hands the chosen plan and pay method to the host. onCreate picks the first banner page from
 * where the style argument sits in the services list. onViewCreated wires two pagers, the
 * pay-method tabs and two click handlers. Swipes on the plan pager and the cards' own callback
 * both go through selectOption, which styles the cards and keeps selectedOptionView, the plan that
 * confirm charges. Clicks on the pay-method row and on confirm feed conflated actors under
 * clicksJob, which onDestroyView cancels.
 */
package app.payment.vip

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerFixed
import androidx.viewpager.widget.ViewPagerMagican
import com.google.android.material.tabs.TabLayout
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import ink.fury.idateon.features.home.NoticeBannerHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import com.bumptech.glide.Glide as G
import app.R
import app.analytics.track
import app.analytics.EventPage
import app.analytics.EventSource
import app.login.LoginManager
import app.config.AgoraConfigProvider
import app.model.PayMethod
import app.navigation.BaseDialogFragment
import app.payment.BlockReportParams
import app.payment.ChargeVipResult
import app.payment.PaymentMethodFragment
import app.payment.PaymentParams
import app.payment.PromptAction
import app.payment.PromptSource
import app.payment.ReportParams
import app.payment.ServiceListKt as ServiceListHolder
import app.utils.awaitPaymentSelection
import app.utils.buildOptionViews
import app.utils.currentPayMethod
import app.utils.getPayMethods
import app.utils.isCheckedSafe
import app.utils.selectedPayMethod
import app.utils.setupDialogHost
import app.utils.setupTabLayout
import app.utils.setupThirdPayment
import app.utils.showToast
import app.utils.updateTabSelection
import app.payment.vip.OptionCardView as VipOptionView

/**
 * ChargeVipDialog：充值vip dialog
 **/
class ChargeVipDialog : BaseDialogFragment() {
    /**
     * Parsed on first access: requireArguments throws when there are no arguments, the !! throws
     * when the key is missing, and valueOf throws when the string names no PromptSource constant.
     */
    private val styleLazy = lazy { PromptSource.valueOf(requireArguments().getString("style")!!) }
    private val reasonLazy = lazy { PromptAction.valueOf(requireArguments().getString("reason")!!) }
    /**
     * onCreate overwrites this; it becomes -1 when the style is not in the services list.
     */
    private var selectedIndex = 0 // 选中的 index 默认为0

    /**
     * 同一个 option 会保持唯一
     */
    private var selectedOptionView: VipOptionView? = null

    /**
     * These raw resource ids are returned unchanged by getCustomTheme and getLayoutRes.
     */
    private val styleLayoutRes = 2131820562
    private val layoutRes = 2131558453

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it earlier throws.
     */
    private lateinit var pageAdapter: ViewListPagerAdapter

    /**
     * Parent of both click actors; cancelling it stops them, along with any payment-method wait
     * that is still pending.
     */
    private var clicksJob: Job? = null

    /**
     * Created on first lookup; null results are stored too, so an id that is not found is searched
     * again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view, or finds it under the fragment's root view; returns null without
     * caching while no view exists yet.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()

        var cached = viewCache!![id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache!![id] = cached
        }
        return cached
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: with services [A, B, C] and style B, the banner opens on page 1; the cast
        // throws if the holder's value is not a List.
        selectedIndex = (ServiceListHolder.servicesHolder.value as List<*>).indexOf(styleLazy.value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The actors touch views through findCachedView, so they must stop before the cached views
        // of the destroyed layout could be reused.
        clicksJob?.cancel()
        clicksJob = null
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Together with the next call, only the close button or a confirmed payment can dismiss
        // the dialog.
        isCancelable = false // 禁用返回键关闭弹窗
        dialog?.setCanceledOnTouchOutside(false)

        (activity as? NoticeBannerHost)?.apply {
            hideNoticeBanner()
            hideNoticeAnimated()
        }
        // The first flag is true when there is no login account or its sid is null or empty.
        val pagerAdapter = ChargeVipPagerAdapter(
            LoginManager.getInstance(view.context).loginAccount?.sid.isNullOrEmpty(),
            true
        )
        (findCachedView(R.id.pager) as ViewPagerMagican).adapter = pagerAdapter
        (findCachedView(R.id.pager) as ViewPagerMagican).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
        pagerAdapter.notifyDataSetChanged()
        (findCachedView(R.id.indicator) as ViewPagerIndicator).setViewPager(findCachedView(R.id.pager) as ViewPagerMagican)
        (findCachedView(R.id.pager) as ViewPagerMagican?)?.currentItem = selectedIndex
        Log.d("ChargeVipDialog", "ChargeVipDialog onViewCreated $this")
        (findCachedView(R.id.close) as ImageView).setOnClickListener { findActivityHost()?.dismissDialog(this, null) }

        // log
        track("view_charge", BlockReportParams(EventSource.Vip, EventPage.Dialog, reasonLazy.value.name))
        view.setupDialogHost(findActivityHost())

        (findCachedView(R.id.tablayoutPayment) as TabLayout).setupTabLayout()
        // The selected-method icon is set up only when the third-party payment row is visible; it
        // is shown when a method is selected and hidden when none is.
        if ((findCachedView(R.id.choseThirdPayment) as LinearLayout).visibility == View.VISIBLE) {
            val payMethod = (findCachedView(R.id.tablayoutPayment) as TabLayout).selectedPayMethod()
            if (payMethod != null) {
                (findCachedView(R.id.currentSelectPayIcon) as ImageView).visibility = View.VISIBLE
                G.with(this).load(payMethod.iconUrl).into(findCachedView(R.id.currentSelectPayIcon) as ImageView)
            } else {
                (findCachedView(R.id.currentSelectPayIcon) as ImageView).visibility = View.GONE
            }
        }

        val payMethods = (findCachedView(R.id.tablayoutPayment) as TabLayout).getPayMethods()
        // The female argument picks which plan list is used; missing config gives an empty list
        // and so no plan cards.
        val options = if (requireArguments().getBoolean("female")) {
            AgoraConfigProvider.config?.payment?.female.orEmpty()
        } else {
            AgoraConfigProvider.config?.payment?.male.orEmpty()
        }
        // 选中商品回调
        val optionViews = payMethods.buildOptionViews(options) { optionView, views -> selectOption(optionView, views) }

        pageAdapter = ViewListPagerAdapter(optionViews)
        (findCachedView(R.id.viewPageSpec) as ViewPagerFixed).adapter = pageAdapter
        pageAdapter.notifyDataSetChanged()
        // 翻页时同步选中对应的商品
        (findCachedView(R.id.viewPageSpec) as ViewPagerFixed).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the highlighted card in step with the visible page, so selectedOptionView
                // follows swipes as well as taps.
                selectOption(optionViews[position] as VipOptionView, optionViews)
            }
        })

        (findCachedView(R.id.tablayoutPayment) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        runOnUI { track("view_charge", ReportParams(EventSource.Vip, EventPage.Dialog, reasonLazy.value.name)) } // log

        (findCachedView(R.id.choseThirdPayment) as LinearLayout).setupThirdPayment()

        // A single job is shared by both actors so that one cancel in onDestroyView stops both.
        val job = Job().also { clicksJob = it }
        (findCachedView(R.id.choseThirdPayment) as LinearLayout?)?.let { thirdPayment ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main + job, Channel.CONFLATED) {
                for (v: View in channel) {
                    val layout = v as LinearLayout
                    val payMethod = (findCachedView(R.id.tablayoutPayment) as TabLayout).currentPayMethod()
                    val result: PayMethod? =
                        this@ChargeVipDialog.findActivityHost()?.awaitPaymentSelection(PaymentMethodFragment.newInstance(payMethod))
                    if (result != null) {
                        (findCachedView(R.id.currentSelectPayIcon) as ImageView).visibility = View.VISIBLE
                        G.with(layout).load(result.iconUrl).into(findCachedView(R.id.currentSelectPayIcon) as ImageView)
                        (findCachedView(R.id.tablayoutPayment) as TabLayout).updateTabSelection(result)
                    }
                    // Re-enables the row half a second after each click, undoing the disable done
                    // in ThrottledClickListener.
                    delay(500)
                    v.isClickable = true
                }
            }
            thirdPayment.setOnClickListener(ThrottledClickListener(clicks, thirdPayment))
        }

        (findCachedView(R.id.confirmButton) as AppCompatButton?)?.let { confirmButton ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main + job, Channel.CONFLATED) {
                for (v: View in channel) {
                    // If the privacy box is not ticked, only a toast is shown and nothing is
                    // charged.
                    if (!(findCachedView(R.id.privacyCheckbox) as CheckBox?).isCheckedSafe()) {
                        showToast(2131755414)
                    } else {
                        val pm = (findCachedView(R.id.tablayoutPayment) as TabLayout).currentPayMethod()
                        // Nothing is tracked or returned when no card is selected yet or the pay
                        // method has no payType; the button is still re-enabled below.
                        selectedOptionView?.spec?.let { spec ->
                            val payType = pm.payType ?: return@let
                            track("click_payment", PaymentParams(EventPage.Page, spec.sn,
                                EventSource.Vip, spec.price.toString(), "page", payType))
                            delay(50)
                            // The result handed to the host carries the selected spec and the pay
                            // method read at the time of the click.
                            findActivityHost()?.dismissDialog(this@ChargeVipDialog, ChargeVipResult(spec, pm))
                        }
                    }
                    delay(500)
                    v.isClickable = true
                }
            }
            confirmButton.setOnClickListener(ThrottledClickListener(clicks, confirmButton))
        }
    }

    /**
     * Drops cached views so that later lookups resolve against the current layout.
     */
    override fun initViews() {
        viewCache?.clear()
    }

    override fun getCustomTheme() = styleLayoutRes
    override fun getLayoutRes() = layoutRes

    /**
     * Cards are matched by spec.sn; each card with the same sn as selected is highlighted and
     * becomes selectedOptionView, and every other card gets the default style.
     */
    fun selectOption(selected: VipOptionView, options: List<View>) = options.forEach { option ->
        (option as VipOptionView).run {
            if (this.spec.sn == selected.spec.sn) {
                showSelectedStyle()
                selectedOptionView = this
            } else {
                showDefaultStyle()
            }
        }
    }

    companion object

    // payment: the forms the page listeners call, with the VIP page's plan card
    fun selectOption(selected: app.payment.vip.VipOptionView, options: List<View>) = selectOption(selected.card, options)

    /**
     * Resolves to the overload that unwraps selected.card before highlighting.
     */
    fun onOptionClicked(selected: app.payment.vip.VipOptionView, options: List<View>) = selectOption(selected, options)
}
