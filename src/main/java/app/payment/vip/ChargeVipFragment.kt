/*
 * Runs the VIP purchase page. onViewCreated wires up three things: a banner pager, a tab row of
 * payment methods, and a second pager with one page of plan cards per page the adapter holds.
 * Clicks go through conflated actors that keep the clicked view unclickable until 500 ms after the
 * click is handled. createOptionsView builds each page of VipOptionView cards, and selectOption
 * marks one card by product code and stores it in selectedOption; the confirm actor combines that
 * card with the selected tab's pay method and calls PaymentManager.pay. While the page is resumed
 * and the user is not VIP, a job refreshes the login props every delayMillis and closes the page
 * through onChargeVipDone once the user is VIP; onPause cancels that job.
 */
package app.payment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.analytics.EventPage
import app.analytics.EventSource
import app.core.R
import app.core.util.G
import app.core.util.getCurrentSelectedPayMethod
import app.core.util.getPayMethods
import app.core.util.getSelectedPayMethod
import app.core.util.handleResult
import app.core.util.initVipOptionLayoutView
import app.core.util.isCheckedSafely
import app.core.util.observePaymentState
import app.core.util.prepareClickable
import app.core.util.presentForResult
import app.core.util.setSelectedPayMethod
import app.core.util.setUpTabs
import app.core.util.toast
import app.data.ConfigProvider
import app.data.PayMethod
import app.data.Product
import app.login.LoginManager
import app.navigation.BaseFragment
import app.payment.ClickPaymentParams
import app.payment.PaymentManager
import app.payment.PaymentMethodFragment
import app.payment.PaymentParams
import app.payment.PaymentSource
import app.payment.PromptSource
import app.payment.ViewChargeParams
import app.payment.ViewChargeSuspendParams
import app.payment.servicesHolder
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.features.home.NoticeBannerHost
import kotlinx.android.synthetic.main.fragment_vip_service.*
import kotlinx.android.synthetic.main.view_chosen_vip_type.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

/**
 * selectedOption stays null until selectOption runs, and while it is null a confirm click logs
 * nothing and starts no payment.
 */
class ChargeVipFragment : BaseFragment() {
    override val layoutRes: Int = R.layout.fragment_vip_service
    /**
     * Polling interval for onResume, 5 s; autoScrollInterval returns the same value.
     */
    private val delayMillis = 5000L
    private var loadjob: Job?= null
    /**
     * Index of the last banner page, set in onViewCreated as count minus one (4 pages give 3).
     * VipPageChangeListener compares against it to detect a wrap between the first and last page.
     */
    @JvmField var lastPageIndex : Int = 0
    private var selectedOption : VipOptionView ?= null
    /**
     * Assigned in onViewCreated, so LoopPageChangeListener and the third-payment actor must not
     * run before that.
     */
    private lateinit var vipViewAdapter: ViewListPagerAdapter
    @JvmField var vipTabIndex = 0 

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Position of VIP in the service list plus one. With [X, VIP] this gives 2, and a list
        // without VIP gives -1 + 1 = 0. The cast is not checked at runtime because of type
        // erasure.
        vipTabIndex = (servicesHolder.value as List<PromptSource>)
            .indexOf(PromptSource.VIP) + 1 
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? NoticeBannerHost)?.run {
            hideNoticeBanner()
            hideNoticeAnimated()
        }
        Analytics.createLogEvent("view_charge", ViewChargeParams(EventSource.Vip, EventPage.Page, "VIP"))
        val loginManager = LoginManager.getInstance(view.context)
        // A null account counts as free, because null != true.
        val isFreeUser = loginManager.loginAccount?.isVipSession() != true
        val pagerAdapter = ChargeVipPagerAdapter(isFreeUser)
        lastPageIndex = pagerAdapter.count -1
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(VipPageChangeListener())
        pagerAdapter.notifyDataSetChanged()
        indicator.setViewPager(pager)
        toolBar.setNavigationOnClickListener { findActivityHost()?.back() }

        val confirm = confirmButton
        if(confirm != null) {
            // Clicks are queued into a conflated actor; the button stays disabled until 500 ms after a click was handled.
            val confirmClicks = GlobalScope.actor<AppCompatButton>(Dispatchers.Main, Channel.CONFLATED) {
                for (button in channel) {
                    // An unchecked privacy box only shows a toast; the button is still re-enabled
                    // after the delay below.
                    if (!privacyCheckbox.isCheckedSafely()) {
                        toast(R.string.privacy_not_checked)
                    } else {
                        val payMethod = tablayoutPayment.getSelectedPayMethod()
                        val spec = selectedOption?.spec
                        if (spec != null && payMethod.payType != null) {
                            // A selected method without a payType is skipped, before analytics
                            // is logged or payment starts.
                            val payType = checkNotNull(payMethod.payType)
                            Analytics.createLogEvent(
                                "click_payment",
                                ClickPaymentParams(EventPage.Page, spec.code, EventSource.Vip, spec.price.toString(), "page", payType)
                            )
                            // Runs inside the actor on the main dispatcher, and the confirm button
                            // stays unclickable until the handling and the delay finish.
                            val result = PaymentManager.pay(
                                button.context,
                                findActivityHost(),
                                PaymentParams(spec.code, payMethod),
                                PaymentSource.VIP
                            )
                            // Only a successful result closes the page, through onChargeVipDone.
                            result.handleResult(onSuccess = { onChargeVipDone() })
                        }
                    }
                    // Reached on every path, including a skipped payment, so the button always
                    // comes back after 500 ms.
                    delay(500)
                    confirm.isClickable = true
                }
            }
            confirm.setOnClickListener {
                // Disabling the button before offering means at most one click waits in the
                // channel; CONFLATED keeps only the newest one.
                confirm.isClickable = false
                confirmClicks.offer(confirm)
            }
        }

        observePaymentState(view, findActivityHost())
        
        tablayoutPayment.setUpTabs()

        // Builds the plan pages from the tab's pay methods and getPayOptions, with
        // createOptionsView making the view for each page.
        val viewList = initVipOptionLayoutView(tablayoutPayment.getPayMethods(), getPayOptions()) { options ->
            createOptionsView(options)
        }
        vipViewAdapter = ViewListPagerAdapter(viewList)

        viewPageSpec.adapter = vipViewAdapter
        vipViewAdapter.notifyDataSetChanged()
        // The listener reads vipViewAdapter.views rather than its constructor list, so it follows
        // the pages rebuilt after a third-party choice.
        viewPageSpec.addOnPageChangeListener(LoopPageChangeListener(viewList))
        // A tab selection moves viewPageSpec to the same index, so page i must belong to tab i.
        tablayoutPayment.addOnTabSelectedListener(FragmentTabSyncListener())

        // The current method's icon is shown only while the third-payment row is visible; with no
        // current method the icon is hidden.
        if (choseThirdPayment.isVisible) {
            val payMethod = tablayoutPayment.getCurrentSelectedPayMethod()
            if(payMethod != null) {
                currentSelectPayIcon.isVisible = true
                G.with(this).load(payMethod.icon).into(currentSelectPayIcon)
            }else{
                currentSelectPayIcon.isVisible = false
            }
        }

        launchScoped {
            Analytics.createLogEventSuspend("view_charge", ViewChargeSuspendParams(EventSource.Vip, EventPage.Page, "VIP"))
        }

        choseThirdPayment.prepareClickable()

        val thirdPayment = choseThirdPayment

        if(thirdPayment != null) {
            val thirdPaymentClicks = GlobalScope.actor<LinearLayout>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // The current method is passed to the picker as its starting value.
                    val currentMethod = tablayoutPayment.getSelectedPayMethod()
                    val host = findActivityHost()
                    if (host != null) {
                        // Suspends until the picker returns. A null result leaves the tabs and
                        // pages unchanged, and a non-null result that is not a PayMethod fails the
                        // cast.
                        val chosenMethod = host.presentForResult(PaymentMethodFragment.newInstance(currentMethod)) as PayMethod?
                        if (chosenMethod != null) {
                            currentSelectPayIcon.isVisible = true
                            G.with(clicked).load(chosenMethod.icon).into(currentSelectPayIcon)
                            tablayoutPayment.setSelectedPayMethod(chosenMethod)
                            // Rebuild the option pages for the newly chosen payment method.
                            vipViewAdapter.views = initVipOptionLayoutView(tablayoutPayment.getPayMethods(), getPayOptions()) { options ->
                                createOptionsView(options)
                            }
                            vipViewAdapter.notifyDataSetChanged()
                        }
                    }
                    delay(500)
                    // Re-enabled on every path, including when there is no host or nothing was
                    // chosen.
                    thirdPayment.isClickable = true
                }
            }
            thirdPayment.setOnClickListener {
                thirdPayment.isClickable = false
                thirdPaymentClicks.offer(thirdPayment)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        loadjob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The page stays until a purchase makes the user VIP: the props are fetched every few seconds
        // (a payment may end outside the page), then it closes.
        val login = LoginManager.getInstance(requireContext())
        // No job starts when the user is already VIP. Otherwise the first refresh happens only
        // after one full delay of 5 s.
        if (!login.isVip) loadjob = launchScoped {
            while (!login.isVip) { delay(delayMillis); login.refreshProps() }
            // Reached only once isVip turns true; cancellation in onPause ends the loop at delay
            // first.
            onChargeVipDone()
        }
    }


    private fun createOptionsView(options: List<Product>): View {
        // Inflated without a parent, so the caller decides where the page is attached.
        val optionsView = LayoutInflater.from(context).inflate(R.layout.view_chosen_vip_type, null)
        val optionsFlow = optionsView.optionsFlow

        // Clears the container so each call starts from an empty list of cards.
        optionsFlow.removeAllViews()

        var selectedOpt: VipOptionView? = null

        for (spec in options) {
            val voView = VipOptionView(optionsFlow.context, spec)
            // Each card gets its own actor, so clicks on different cards are handled independently
            // while a clicked card stays disabled for 500 ms.
            val optionClicks = GlobalScope.actor<VipOptionView>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    selectedOpt = clicked
                    selectOption(clicked, optionsFlow.children.toList())
                    delay(500)
                    voView.isClickable = true
                }
            }
            voView.setOnClickListener {
                voView.isClickable = false
                optionClicks.offer(voView)
            }

            // This second path selects at once, with no actor and no delay.
            voView.setOnOptionsSelect { option ->
                selectedOpt = option
                selectOption(option, optionsFlow.children.toList())
            }
            optionsFlow.addView(voView)
            // When several products are marked default, the last one wins.
            if (spec.isDefaultOption) {
                selectedOpt = voView
            }

        }
        // With no default and fewer than two products, no card is selected. performClick goes
        // through the card's actor, so that selection happens asynchronously.
        val defaultOpt = selectedOpt
        if(defaultOpt != null) {
            selectOption(defaultOpt, optionsFlow.children.toList())
        }else{
            // Without a default option the second option gets clicked.
            optionsFlow.children.toList().getOrNull(1)?.performClick()
        }
        return optionsView
    }

    /**
     * Cards match by spec.code, so every card sharing the code gets the selected style and the
     * last of them becomes selectedOption. Every view in the list must be a VipOptionView, or the
     * cast throws.
     */
    private fun selectOption(option: VipOptionView, views: List<View>) {
        for (view in views) {
            val optionView = view as VipOptionView
            if (optionView.spec.code == option.spec.code) {
                optionView.showSelectedStyle()
                selectedOption = optionView
            } else {
                optionView.showDefaultStyle()
            }
        }
    }

    fun getPayOptions(): List<Product> {
        // Uses the account's isVip(), not the isVipSession() check that onViewCreated uses for the
        // banner pager.
        val isVip = LoginManager.from(context)?.loginAccount?.isVip() == true
        return if(!isVip) {
            // A missing config or plan list yields an empty list, which gives pages with no cards.
            ConfigProvider.instance?.vipConfig?.normalUserProducts ?: emptyList()
        }else {
            ConfigProvider.instance?.vipConfig?.vipUserProducts ?: emptyList()
        }
    }

    /**
     * Shows the toast, waits 500 ms so it can be seen, then finishes the host with true; without a
     * host only the toast appears.
     */
    suspend  fun onChargeVipDone() {
        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.vip_charge_done))
        delay(500)
        findActivityHost()?.finishWithResult(true)
    }


    inner class VipPageChangeListener : ViewPager.OnPageChangeListener {
        private var lastScrolledIndex = 0
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // With lastPageIndex 3, a move from 3 to 0 or from 0 to 3 sets currentItem to the new
            // position again; other moves only update lastScrolledIndex.
            if ((position == 0 && lastScrolledIndex == lastPageIndex) || (position == lastPageIndex && lastScrolledIndex == 0)) {
                pager?.currentItem = position
            }
            lastScrolledIndex = position
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    inner class LoopPageChangeListener(private val viewGroup: List<View>) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Indexes the adapter's current pages and selects the first card on every page change,
            // replacing any earlier choice on that page; an empty page selects nothing.
            val optionViews = vipViewAdapter.views[position].optionsFlow.children.toList()
            (optionViews.firstOrNull() as? VipOptionView)?.let { selectOption(it, optionViews) }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    inner class FragmentTabSyncListener : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { viewPageSpec.currentItem = it.position }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    // payment
    /** The page's view of the id, null before the view is made (the price updater's lookup). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** The plan headers' auto-scroll interval and the last page it wraps at. */
    val autoScrollInterval get() = delayMillis

    /**
     * Same value as lastPageIndex, so it is only meaningful after onViewCreated.
     */
    val maxPageIndex get() = lastPageIndex

    /**
     * Both entry points delegate to selectOption and follow its matching rules.
     */
    fun onOptionClicked(option: VipOptionView, views: List<View>) = selectOption(option, views)

    fun applySelectedOption(option: VipOptionView, views: List<View>) = selectOption(option, views)

    companion object {
        /** The page of plan cards the fragment makes for the plans. */
        @JvmStatic
        fun buildOptionsFlow(fragment: ChargeVipFragment, options: List<@JvmWildcard Product>): View = fragment.createOptionsView(options)
    }
}
