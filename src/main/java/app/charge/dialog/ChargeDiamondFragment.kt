/*
 * Runs the diamond recharge page. On view creation it hides the host's notice banner, shows the
 * balance from LoginManager's propsLevel, records "view_charge", and wires up a pager of price
 * options, a payment-method tab layout, the confirm button and the payment-method row.
 * updateItemSelection highlights the picked item and stores its GiftPrice in selectedProduct,
 * which the confirm button reads after the privacy checkbox passes. Clicks on the payment-method
 * row go through a conflated actor whose parent is payMethodJob, and onDestroyView cancels that
 * job.
 */
package app.charge.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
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
import app.login.LoginManager
import app.navigation.BaseFragment
import app.payment.BlockReportParams
import app.payment.ChargeCoinsResult
import app.model.PayMethod
import app.payment.PaymentManager
import app.payment.PaymentMethodFragment
import app.payment.PaymentParams
import app.payment.PromptAction
import app.payment.ReportParams
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.R
import ink.fury.idateon.features.home.NoticeBannerHost
import ink.fury.idateon.features.widget.CheckableLinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

/**
 * 充值钻石页
 */
class ChargeDiamondFragment : BaseFragment() {



    private val layoutResId: Int = R.layout.charge_diamond_dialog
    override fun getLayoutResId(): Int = layoutResId

    /**
     * Stays null until updateItemSelection maps a picked item to a price; while it is null, the
     * confirm button does nothing after the privacy check.
     */
    @JvmField var selectedProduct: GiftPrice? = null

    /**
     * Parent of the payment-method actor, kept so the actor can be cancelled with the view.
     */
    private var payMethodJob: Job? = null

    /**
     * Every item other than itemView is unchecked and reset to a white background with blue text.
     * The matching item gets the check icon, a drawable background and orange text. If itemView is
     * null or not in the list, all items are reset and indexOf gives -1, so getOrNull yields null
     * and selectedProduct keeps its old value.
     */
    fun updateItemSelection(itemView: View?, itemList: List<View>) {
        itemList.forEach { item: View ->
            val saveTextView = item.findViewById<TextView>(R.id.item_id)
            val textView = item.findViewById<TextView>(R.id.text)
            val checkIcon = item.findViewById<ImageView>(R.id.mend)
            val equals = item == itemView
            if (!equals) {
                (item as CheckableLinearLayout).setChecked(false)
                checkIcon.visibility = INVISIBLE
                saveTextView.visibility = INVISIBLE
                item.setBackgroundColor(Color.parseColor("#FFFFFF"))
                textView.setTextColor(Color.parseColor("#3690FF"))
            } else {

                checkIcon.visibility = VISIBLE
                // The save label is shown only when it has text, so an empty label leaves no
                // visible badge.
                val aVisble = saveTextView.text.isNullOrEmpty()
                saveTextView.visibility = if (aVisble) INVISIBLE else VISIBLE
                item.setBackgroundResource(R.drawable.charge_diamond_item)
                textView.setTextColor(Color.parseColor("#FFB440"))
                // The item's position in itemList picks the price, so the item order must match
                // the order of payment.gifts. If the config is missing, the list is empty and the
                // pick is ignored.
                selectedProduct = (AgoraConfigProvider.config?.payment?.gifts ?: emptyList()).getOrNull(itemList.indexOf(itemView)) ?: return@forEach
                // Uses view!!, so this method must only run while the fragment's view exists.
                view!!.findViewById<TextView>(R.id.selectedPrice).text = selectedProduct?.price
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = getActivity() as? NoticeBannerHost
        mainActivity?.hideNoticeBanner()
        mainActivity?.hideNoticeAnimated()
        view.findViewById<TextView>(R.id.diamondBalanceNumber).text =
            LoginManager.getInstance(context)?.propsLevel.toString()
        val toolBar = view.findViewById<MaterialToolbar>(R.id.toolBar)
        toolBar.setNavigationOnClickListener {
            onBackPressed()

        }

        val bVar = Analytics.EventTracker

        // The event is tracked here directly and also reported inside launchOnUi, with the same
        // source, page and "COIN" values.
        bVar.track(
            "view_charge",
            BlockReportParams(EventSource.Coin, EventPage.Page, "COIN")
        )
        launchOnUi {
            bVar.report(
                "view_charge",

                    ReportParams(EventSource.Coin, EventPage.Page, "COIN")


            )
        }


        // Falls back to 1500 when there is no config or no contact price.
        view.findViewById<TextView>(R.id.contactPriceTip).text = getString(
            R.string.Diamond_desc,
            *arrayOf<Any?>(AgoraConfigProvider.config?.contact?.price ?: 1500)
        )


        view.bindHost(findActivityHost())
        val tabLayout = view.findViewById<TabLayout>(R.id.tablayoutPayment)
        tabLayout.styleTabs()
        val choseThirdPayment = view.findViewById<LinearLayout>(R.id.choseThirdPayment)


        // The current payment icon is shown only when the tab layout already has a selected
        // method; otherwise it is GONE so it takes no space.
        if (choseThirdPayment.visibility == VISIBLE) {
            val tabLayout =
                view.findViewById<TabLayout>(R.id.tablayoutPayment)

            val selectedPayMethod: PayMethod? = tabLayout.selectedPayMethodOrNull()
            if (selectedPayMethod != null) {
                view.findViewById<ImageView>(R.id.currentSelectPayIcon).visibility = VISIBLE

                Glide.with(this).load(selectedPayMethod.iconUrl).into(view.findViewById<ImageView>(R.id.currentSelectPayIcon))


            } else {
                view.findViewById<ImageView>(R.id.currentSelectPayIcon).visibility = GONE

            }


        }

        // Holds a single page built by PaymentOptionsInflater; the same list goes to both the
        // adapter and the page-change listener.
        val itemList: MutableList<View> = mutableListOf()
        itemList.addAll(listOf(PaymentOptionsInflater(this)))
        val m2 =
            OptionsPagerAdapter(itemList)
        view.findViewById<ViewPagerFixed>(R.id.viewPageSpec).setAdapter(m2)
        m2.notifyDataSetChanged()

        view.findViewById<ViewPagerFixed>(R.id.viewPageSpec)
            .addOnPageChangeListener(PaymentPageChangeListener(this, itemList))
        view.findViewById<TabLayout>(R.id.tablayoutPayment).addOnTabSelectedListener(GiftTabSelectListener(this))
        // Order matters here: the privacy checkbox is checked first, then selectedProduct must be
        // set, and only then does the coroutine track and purchase.
        requireView().findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            if (!(requireView().findViewById<CheckBox>(R.id.privacyCheckbox)).isChecked()){

                showToast(R.string.privacy_select_hint)


                return@setOnClickListener
            }

            selectedProduct?.let {
                launchOnUi {
                    val paymake =  requireView().findViewById<TabLayout>(R.id.tablayoutPayment).selectedPayMethod()
                    // A method with no pay type is skipped, before any tracking or purchase.
                    val payType = paymake.payType ?: return@launchOnUi
                    bVar.track(
                        "click_payment",
                        PaymentParams(EventPage.Page, it.sn, EventSource.Coin, it.price.toString(),"page",payType)
                    )
                    val payment = ChargeCoinsResult(it, paymake)
                    // If the fragment has lost its context by now, the purchase is skipped after
                    // the click has already been tracked.
                    val ct = context ?: return@launchOnUi
                    val output = PaymentManager.getInstance().purchase(
                        ct,
                        findActivityHost(),
                        payment,
                        PromptAction.COIN
                    )
                    // The block shows the success toast and then re-reads the balance, but only if
                    // the view still exists.
                    output.findHost {
                        showToastText(this@launchOnUi.getString(R.string.Charge_successfully))
                        val diamondBalanceNumber = getView()?.findViewById<TextView>(R.id.diamondBalanceNumber)
                        if (diamondBalanceNumber!=null){
                            // If no LoginManager instance exists, one is created from ct and
                            // registered, so later lookups share it.
                            val instance = LoginManager.instance ?: LoginManager(ct).apply {
                                LoginManager.setInstance(this)
                            }
                            diamondBalanceNumber.text = instance.propsLevel.toString()
                        }



                    }
                }
            }
        }

        val ps = view.findViewById<LinearLayout>(R.id.choseThirdPayment)
        ps.hideLayout()
        view.findViewById<LinearLayout>(R.id.choseThirdPayment)?.apply {
            // Clicks are conflated; the view is clickable again once a pick has been handled.
            val job = Job().also { payMethodJob = it }
            // Runs on Main as a child of the job created above. CONFLATED keeps only the latest
            // click while one is being handled, so a pick is handled one at a time.
            val actor = GlobalScope.actor<View>(Dispatchers.Main + job, Channel.CONFLATED) {
                for (it in this) {
                    val tabLayout = requireView().findViewById<TabLayout>(R.id.tablayoutPayment)
                    val payMethod = tabLayout.selectedPayMethod()
                    // The current method is handed to PaymentMethodFragment; a null result leaves
                    // the icon and the tab selection as they were.
                    val payMethod2 = findActivityHost()?.requestPayMethod(PaymentMethodFragment.newInstance(payMethod))
                    if (payMethod2 != null) {
                        val payMethodAgain = payMethod2
                        requireView().findViewById<ImageView>(R.id.currentSelectPayIcon).visibility = VISIBLE

                        Glide.with(it).load(payMethodAgain.iconUrl).into(requireView().findViewById<ImageView>(R.id.currentSelectPayIcon))
                        tabLayout.setSelectedPayMethod(payMethod2)
                    }
                    // The row becomes clickable again 500 ms after each pick is handled, whether
                    // or not a method was chosen.
                    delay(500)
                    this@apply.isClickable = true
                }
            }
            setOnClickListener(ClickableToggleListener(this, true, actor, this))
        }


    }
    /**
     * When enabled is true, the target is made unclickable before the view is offered, so repeat
     * taps are blocked until the actor sets it clickable again; here target and view are the same
     * row.
     */
    private class ClickableToggleListener(
        private val target: View,
        private val enabled: Boolean,
        private val emitter: SendChannel<View>,
        private val view: View
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (enabled) {
                target.setClickable(false)
            }
            // offer does not suspend; with a conflated channel, a newer value replaces one not yet
            // received.
            emitter.offer(view)
        }
    }
    override fun onDestroyView() {
        // Cancelling the parent job stops the actor, so it no longer touches a view that is gone;
        // the field is then cleared.
        payMethodJob?.cancel()
        payMethodJob = null
        super.onDestroyView()
    }


    // payment
    override val layoutRes: Int get() = getLayoutResId()

    /** The toolbar's back closes the page. */
    override fun onBackPressed(): Boolean = findActivityHost()?.popBackStack() ?: false

    /** The page's view of the id, null before the view is made (the listeners' lookup). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
