package app.payment.vip

import android.content.Context
import android.widget.FrameLayout
import app.config.AgoraConfig
import app.features.user.UserSession
import app.login.LoginManager
import app.model.PayMethod
import app.model.Product
import app.navigation.BaseFragment
import app.navigation.NavigationHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The forms ChargeVipFragment calls in.

/** The plan headers' pager; roundTop stays false. */
fun ChargeVipPagerAdapter(isMan: Boolean) = ChargeVipPagerAdapter(isMan, false, 2)

/** The app config's VIP plans. */
val AgoraConfig.vipConfig get() = vip

/** The pay method's icon address. */
val PayMethod.icon: String? get() = iconUrl

/** Whether the plan starts selected. */
val Product.preselected get() = selected

/** The plan's product code. */
val Product.code: String get() = sn

fun UserSession.isVip() = isVip

fun UserSession.isVipSession() = isVip

fun LoginManager.Companion.from(context: Context?) = getInstanceOrNull(context)

fun NavigationHost.back() = popBackStack()

/** Closes the page with the result for the one that opened it. */
fun NavigationHost.finishWithResult(result: Any?) = popTopFragment(result)

fun BaseFragment.launchScoped(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

/**
 * The VIP page's plan card: an OptionCardView whose select listener gets this card each time it
 * turns selected.
 */
class VipOptionView(context: Context, val spec: Product) : FrameLayout(context) {
    val card = OptionCardView(context, spec, null, null, 12).also { addView(it) }
    private var onSelect: ((VipOptionView) -> Unit)? = null
    private var chosen = false

    fun setOnOptionsSelect(listener: (VipOptionView) -> Unit) {
        onSelect = listener
    }

    fun showSelectedStyle() {
        card.showSelectedStyle()
        if (!chosen) {
            chosen = true
            onSelect?.invoke(this)
        }
    }

    fun showDefaultStyle() {
        chosen = false
        card.showDefaultStyle()
    }
}
