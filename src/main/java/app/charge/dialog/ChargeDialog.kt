/*
 * Shows a non-cancelable dialog where the user picks a coin package and a payment method, and
 * hands the choice back through the activity host's dismissDialog. Its style and reason come from
 * fragment arguments written by the companion's newInstance, and are parsed back into enums lazily
 * on first read. onViewCreated wires the views: analytics events, a tab layout of pay methods, a
 * pager of option views, and two click handlers that each feed a conflated actor on the main
 * dispatcher. selectPaymentOption sets selectedItem. The pay handler needs that value, the
 * selected tab's pay type and a checked privacy box before it dismisses with a ChargeCoinsResult.
 */
package app.charge.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPagerFixed
import app.analytics.Analytics
import app.analytics.EventPage
import app.analytics.EventSource
import app.config.AgoraConfigProvider
import app.data.remote.model.GiftPrice
import app.model.PayMethod
import app.ext.createOptionViews
import app.ext.findSelectedPayMethod
import app.ext.getSelectedPayMethod
import app.ext.gotoCharge
import app.ext.isCheckedSafely
import app.ext.replaceWithFragment
import app.ext.setDefaultTabIfExist
import app.ext.setOnWindowFocusChangedListener
import app.ext.setSelectedPayMethod
import app.ext.toast
import app.ext.icon
import app.glide.G
import app.login.LoginManager
import app.navigation.BaseDialogFragment
import app.payment.BlockReportParams
import app.payment.ChargeCoinsResult
import app.payment.PaymentMethodFragment
import app.payment.PaymentParams
import app.payment.PromptAction
import app.payment.PromptSource
import app.payment.ReportParams
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.R
import ink.fury.idateon.features.home.NoticeBannerHost
import ink.fury.idateon.features.widget.CheckableLinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

open class ChargeDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_recharge_coins

    override fun getCustomTheme(): Int = R.style.AURRemindTheme

    /**
     * Reads the "style" argument written by newInstance. A missing argument throws at the !!, and
     * a name that is not a PromptSource constant makes valueOf throw, both on first access.
     */
    val privilegeStyle: PromptSource by lazy {
        val styleArg = requireArguments().getString("style")!!
        Log.d("ChargeCoinsDialog", "styleArg -> $styleArg")
        PromptSource.valueOf(styleArg)
    }

    /**
     * Same parsing as privilegeStyle, for the "reason" argument. Its name is reused as the reason
     * field of every analytics event this dialog sends.
     */
    val chargeReason: PromptAction by lazy {
        PromptAction.valueOf(requireArguments().getString("reason")!!)
    }

    lateinit var contentView: View
    /**
     * Stays null until selectPaymentOption runs. While it is null, a pay click does nothing except
     * re-enable the button.
     */
    @JvmField
    var selectedItem: GiftPrice? = null
    /**
     * Created on first lookup and emptied by initViews when the view is destroyed, so ids never
     * resolve against an old view hierarchy.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null when the fragment has no view yet. A failed lookup is stored as null, and
     * because the map check treats a stored null like a miss, that id is searched again on the
     * next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![viewId]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById<View>(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    /**
     * CONTACT hides the description. Every other style picks a string by ordinal, so reordering
     * PromptSource changes the text shown.
     */
    open fun setDescriptionText(desTv: TextView) {
        val type = privilegeStyle
        if (type != PromptSource.CONTACT) {
            val context = desTv.context
            var textId = 2131755117
            // the text depends on the style's position in PromptSource
            when (type.ordinal) {
                1, 2 -> {
                    // A missing login account counts as non-VIP, because only an exact true takes
                    // the first branch.
                    textId = if (LoginManager.getInstance(context).loginAccount?.isVip == true) {
                        2131755120
                    } else {
                        2131755119
                    }
                }
                6 -> {
                    textId = if (LoginManager.getInstance(context).loginAccount?.isVip == true) {
                        2131755116
                    } else {
                        2131755115
                    }
                }
                // These ordinals keep the initial textId.
                9, 10 -> {
                }
                else -> throw RuntimeException("Unknown type ${type.name}")
            }
            desTv.setText(textId)
            desTv.visibility = View.VISIBLE
        } else {
            desTv.visibility = View.GONE
        }
    }

    /**
     * In onViewCreated this fills the title view, not a dedicated price field.
     */
    open fun setPriceText(priceTv: TextView) {
        if (privilegeStyle == PromptSource.CALL) {
            // If the config, voiceCall or its price is null, 260 is used, which shows "260diamonds
            // / Minute".
            priceTv.text = "${AgoraConfigProvider.config?.voiceCall?.price ?: 260}diamonds / Minute"
        } else if (privilegeStyle == PromptSource.VIDEO_CALL) {
            priceTv.text = "${AgoraConfigProvider.videoPrice()}diamonds / Minute"
        } else {
            priceTv.setText(R.string.charge_subAlias)
        }
    }

    /**
     * Highlights the tapped option and resets all the others. The tapped view's position in
     * options is used as the index into the config's altGifts, so both lists must be in the same
     * order.
     */
    fun selectPaymentOption(viewContainer: View, options: List<View>) {
        for (option in options) {
            val priceTv = option.findViewById<TextView>(R.id.textViewPrice)
            val coinTv = option.findViewById<TextView>(R.id.textViewCoin)
            val checkIv = option.findViewById<ImageView>(R.id.imageViewCheckmark)

            if (option == viewContainer) {
                checkIv.setVisibility(View.VISIBLE)
                // INVISIBLE rather than GONE keeps the option's layout size when it has no price
                // text.
                if (priceTv.text.isNullOrEmpty()) {
                    priceTv.setVisibility(View.INVISIBLE)
                } else {
                    priceTv.setVisibility(View.VISIBLE)
                }
                option.setBackgroundResource(R.drawable.bg_charge_option)
                coinTv.setTextColor(Color.parseColor("#FFB440"))
                // Example: a tap on the third option view gives indexOf 2, so selectedItem becomes
                // altGifts[2] and its price goes into the selectedPrice view.
                selectedItem =
                        (AgoraConfigProvider.config?.payment?.altGifts ?: emptyList()).get(options.indexOf(viewContainer)) as GiftPrice?
                val priceTv = getCachedView(R.id.selectedPrice) as TextView
                priceTv.text = selectedItem?.price
            } else {
                (option as CheckableLinearLayout).setChecked(false)
                checkIv.setVisibility(View.INVISIBLE)
                priceTv.setVisibility(View.INVISIBLE)
                option.setBackgroundColor(Color.parseColor("#FFFFFF"))
                coinTv.setTextColor(Color.parseColor("#3690FF"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turning off both back-press and outside-touch dismissal leaves the close icon and the
        // pay button as the only ways out.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val host: NoticeBannerHost? = activity as? NoticeBannerHost
        host?.hideNoticeBanner()
        host?.hideNoticeAnimated()
        val closeIv = getCachedView(R.id.close) as ImageView
        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null result tells the host the user closed the dialog without choosing.
                findActivityHost()?.dismissDialog(this@ChargeDialog, null)
            }
        })
        val reportPrams = BlockReportParams(
            EventSource.Coin,
            EventPage.Dialog,
            chargeReason.name
        )
        Analytics.trackEvent("view_charge", reportPrams)
        gotoCharge(view, findActivityHost())
        val tabLayout = getCachedView(R.id.tablayoutPayment) as TabLayout
        setDefaultTabIfExist(tabLayout)
        val layoutThirdPayment = getCachedView(R.id.choseThirdPayment) as LinearLayout
        // The current pay-method icon is set here only when the third-party payment row is
        // visible; otherwise it keeps its layout state.
        if (layoutThirdPayment.getVisibility() == View.VISIBLE) {
            val payMethod = tabLayout.findSelectedPayMethod()
            if (payMethod != null) {
                val currentPayMethodIv = getCachedView(R.id.currentSelectPayIcon) as ImageView
                currentPayMethodIv.setVisibility(View.VISIBLE)
                G.with(this).load(payMethod.icon).into(getCachedView(R.id.currentSelectPayIcon) as ImageView)
            } else {
                val currentPayMethodIv = getCachedView(R.id.currentSelectPayIcon) as ImageView
                currentPayMethodIv.setVisibility(View.GONE)
            }
        }
        val views = arrayListOf<View>()
        views.addAll(createOptionViews(GiftOptionsInflater(this)))
        val pageAdapter = PaymentPagerAdapter(views)
        val viewPager = getCachedView(R.id.viewPageSpec) as ViewPagerFixed
        viewPager.setAdapter(pageAdapter)
        viewPager.addOnPageChangeListener(PaymentPageChangeListener2(this, views))
        tabLayout.addOnTabSelectedListener(PaymentTabSelectListener(this))
        // The adapter is notified after both listeners are attached, so the first data pass
        // reaches them.
        pageAdapter.notifyDataSetChanged()
        launchWithContext {
            val reportPrams = ReportParams(
                EventSource.Coin,
                EventPage.Dialog,
                chargeReason.name
            )
            Analytics.sendEvent("view_charge", reportPrams)
        }
        layoutThirdPayment.setOnWindowFocusChangedListener()
        // a click disables the view until the handler and a 500 ms pause are done
        (getCachedView(R.id.choseThirdPayment) as LinearLayout?)?.let { clickView ->
            val clicks = GlobalScope.actor<LinearLayout>(Dispatchers.Main, Channel.CONFLATED) {
                for (layout in channel) {
                    val currentTabLayout = getCachedView(R.id.tablayoutPayment) as TabLayout
                    val payMethod = currentTabLayout.getSelectedPayMethod()
                    // When this returns a PayMethod, the icon and the tab selection are updated to
                    // it. A null leaves both unchanged.
                    val fragment: PayMethod? = findActivityHost()?.replaceWithFragment<PayMethod>(
                        PaymentMethodFragment.newInstance(payMethod)
                    )
                    if (fragment != null) {
                        val currentPayMethodIv = getCachedView(R.id.currentSelectPayIcon) as ImageView
                        currentPayMethodIv.setVisibility(View.VISIBLE)
                        G.with(layout).load(fragment.icon).into(getCachedView(R.id.currentSelectPayIcon) as ImageView)
                        val tabLayout = getCachedView(R.id.tablayoutPayment) as TabLayout
                        tabLayout.setSelectedPayMethod(fragment)
                    }
                    delay(500L)
                    // Re-enabled only after handling plus the 500 ms pause, which ends the
                    // debounce window started in the click listener.
                    clickView.isClickable = true
                }
            }
            clickView.setOnClickListener {
                // Disabling before the offer means taps made while the actor is busy are dropped.
                clickView.isClickable = false
                clicks.offer(clickView)
            }
        }
        // same debounced handling as above
        (getCachedView(R.id.confirmButton) as AppCompatButton?)?.let { payButton ->
            val clicks = GlobalScope.actor<AppCompatButton>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    val privacyCheckBox = getCachedView(R.id.privacyCheckbox) as CheckBox?
                    if (!privacyCheckBox.isCheckedSafely()) {
                        // With the privacy box unchecked, only the toast is shown and the dialog
                        // stays open.
                        toast(2131755414)
                    } else {
                        selectedItem?.let {
                            val tabLayout = getCachedView(R.id.tablayoutPayment) as TabLayout
                            val selectPayMethod = tabLayout.getSelectedPayMethod()
                            // A selected pay method without a payType throws IllegalStateException
                            // from error().
                            val selectMethod = selectPayMethod.payType ?: error("Required value was null.")
                            val reportPrams = PaymentParams(
                                EventPage.Dialog, it.sn, EventSource.Coin, it.price.toString(),
                                chargeReason.name,
                                selectMethod
                            )
                            Analytics.trackEvent("click_payment", reportPrams)
                            // The result carries both the chosen GiftPrice and the pay method, so
                            // the host can start the purchase after the dialog closes.
                            findActivityHost()?.dismissDialog(this@ChargeDialog,
                                ChargeCoinsResult(it, selectPayMethod)
                            )
                        }
                    }
                    delay(500L)
                    payButton.isClickable = true
                }
            }
            payButton.setOnClickListener {
                payButton.isClickable = false
                clicks.offer(payButton)
            }
        }
        val titleTv = getCachedView(R.id.title) as TextView
        // The title and description are filled last, after all listeners are attached.
        setPriceText(titleTv)
        val descTv = getCachedView(R.id.description) as TextView
        setDescriptionText(descTv)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the lookup cache so a recreated view does not get views from the destroyed
        // hierarchy.
        initViews()
    }

    override fun initViews() {
        // drops the cached view lookups
        viewCache?.clear()
    }

    /**
     * Both create and newInstance build the dialog. factory returns this companion object itself.
     */
    companion object Factory {
        val factory get() = this

        fun create(style: PromptSource, coins: Int, action: PromptAction) = newInstance(style, coins, action)

        fun newInstance(style: PromptSource, coins: Int, action: PromptAction): ChargeDialog {
            return ChargeDialog().apply {
                // A freshly constructed fragment has no arguments, so a new Bundle is made. Enum
                // names are stored so that privilegeStyle and chargeReason can restore them with
                // valueOf.
                arguments = (arguments ?: Bundle()).apply {
                    putString("style", style.name)
                    putInt("coins", coins)
                    putString("reason", action.name)
                }
            }
        }
    }
}
