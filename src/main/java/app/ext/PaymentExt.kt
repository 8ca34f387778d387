package app.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.config.AgoraConfigProvider
import app.model.PayMethod
import app.model.Product
import app.payment.vip.OptionCardView
import com.blankj.utilcode.util.Utils
import app.navigation.NavigationHost
import app.payment.PrivacyPolicySpan
import app.payment.TermsOfServiceSpan
import app.ui.links.CoroutineUtils
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.R

/** The charge screens' helpers: pay method tabs, the privacy box with its links, the pay method picker. */

/** Sets the privacy box text with its Terms of Service and Privacy Policy links, opened on the host. */
fun View.gotoCharge(host: NavigationHost?) {
    val box = findViewById<CheckBox>(R.id.privacyCheckbox) ?: return
    val text = context.getString(R.string.privacy_confirm_notice)
    val terms = context.getString(R.string.terms_of_service)
    val privacy = context.getString(R.string.privacy_policy)
    box.text = SpannableString(text).apply {
        text.indexOf(terms).takeIf { it >= 0 }?.let {
            setSpan(TermsOfServiceSpan(box, null, host, null, null), it, it + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.indexOf(privacy).takeIf { it >= 0 }?.let {
            setSpan(PrivacyPolicySpan(box, null, host, null, null), it, it + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    box.movementMethod = LinkMovementMethod.getInstance()
}

/** One tab per pay method of the app config (the tab's tag), the default method's tab selected. */
fun TabLayout.setDefaultTabIfExist() {
    removeAllTabs()
    for (method in AgoraConfigProvider.config?.payMethods.orEmpty()) {
        addTab(newTab().setText(method.payType).setTag(method), method.isDefault)
    }
}

fun TabLayout.getPayMethods(): List<PayMethod> = (0 until tabCount).mapNotNull { getTabAt(it)?.tag as? PayMethod }

/** The pay method of the selected tab, null when there is none. */
fun TabLayout.findSelectedPayMethod(): PayMethod? = getTabAt(selectedTabPosition)?.tag as? PayMethod

fun TabLayout.getSelectedPayMethod(): PayMethod = findSelectedPayMethod() ?: error("no pay method selected")

/** Selects the tab of the given pay method (matched by id). */
fun TabLayout.setSelectedPayMethod(method: PayMethod) {
    getPayMethods().indexOfFirst { it.id == method.id }.takeIf { it >= 0 }?.let { selectTab(getTabAt(it)) }
}

/** The row that opens the full pay method list is hidden; the tabs offer the methods. */
fun LinearLayout.setOnWindowFocusChangedListener() {
    visibility = View.GONE
}

/** Sets the privacy box text with its links (View.gotoCharge). */
@JvmName("gotoChargeOf")
fun gotoCharge(view: View, host: NavigationHost?) = view.gotoCharge(host)

/** Fills the pay method tabs (TabLayout.setDefaultTabIfExist). */
@JvmName("setDefaultTabOf")
fun setDefaultTabIfExist(tabLayout: TabLayout) = tabLayout.setDefaultTabIfExist()

/** The pay method's icon address. */
val PayMethod.icon: String? get() = iconUrl

/** Shows the text of the string resource. */
fun toast(textRes: Int) = CoroutineUtils.showToast(textRes)

fun createOptionViews(inflater: () -> Any?): List<View> = listOf(inflater() as View)

fun CheckBox?.isCheckedSafely() = this?.isChecked == true

/** Shows the picker dialog on the host and waits for what it returns, null when it is closed. */
suspend fun <T> NavigationHost.replaceWithFragment(dialog: DialogFragment): T? = CoroutineUtils.showDialog(this, dialog)

/** One option card per VIP plan; a tap on a card calls onSelect with the card and all cards. */
fun List<PayMethod>.buildOptionViews(options: List<Product>, onSelect: (OptionCardView, List<View>) -> Unit): List<View> {
    val context = Utils.getApp()
    val views = ArrayList<View>()
    for (product in options) {
        val card = OptionCardView(context, product, null, null, 12)
        card.setOnClickListener { onSelect(card, views) }
        views.add(card)
    }
    return views
}

/** One page of option cards per pay method (tab), each made by createView from the plans. */
fun initVipOptionLayoutView(payMethods: List<PayMethod>, options: List<Product>, createView: (List<Product>) -> View): List<View> =
    payMethods.map { createView(options) }
