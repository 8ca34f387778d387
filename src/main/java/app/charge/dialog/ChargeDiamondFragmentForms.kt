package app.charge.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import app.analytics.EventTracker
import app.error.either.Either
import app.error.either.awaitAndRun
import app.ext.createOptionViews
import app.ext.findSelectedPayMethod
import app.ext.getSelectedPayMethod
import app.ext.gotoCharge
import app.ext.setDefaultTabIfExist
import app.ext.setOnWindowFocusChangedListener
import app.ext.setSelectedPayMethod as selectPayMethod
import app.login.LoginManager
import app.model.PayMethod
import app.navigation.BaseFragment
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import com.google.android.material.tabs.TabLayout

// The forms ChargeDiamondFragment calls in; they hand on to the charge screens' helpers in app.ext.

/** Runs the block on the page's main scope with its context; skipped when detached (runOnUI). */
fun BaseFragment.launchOnUi(block: suspend Context.() -> Unit) = runOnUI(block)

/** Reports the event whose map the compiled parameter class fills. */
fun EventTracker.report(name: String, params: Any) = Analytics.track(name, params)

/** The privacy box with its Terms of Service and Privacy Policy links, opened on the host. */
fun View.bindHost(host: NavigationHost?) = gotoCharge(host)

fun TabLayout.styleTabs() = setDefaultTabIfExist()

fun TabLayout.selectedPayMethodOrNull(): PayMethod? = findSelectedPayMethod()

fun TabLayout.selectedPayMethod(): PayMethod = getSelectedPayMethod()

fun TabLayout.setSelectedPayMethod(method: PayMethod) = selectPayMethod(method)

fun LinearLayout.hideLayout() = setOnWindowFocusChangedListener()

/** Shows the pay method picker and waits for the method chosen, null when it is closed. */
suspend fun NavigationHost.requestPayMethod(dialog: DialogFragment): PayMethod? = CoroutineUtils.showDialog(this, dialog)

fun showToast(textRes: Int) = CoroutineUtils.showToast(textRes)

fun showToastText(text: CharSequence?) = CoroutineUtils.showToast(text)

/** Runs the block with the purchase's result when it was paid. */
fun <L, R> Either<L, R>?.findHost(onSuccess: (R) -> Unit) = awaitAndRun(onSuccess = onSuccess)

fun LoginManager.Companion.getInstance(context: Context?) = getInstanceOrNull(context)

fun LoginManager.Companion.setInstance(manager: LoginManager) {
    LoginManager.instance = manager
}

/** The page of option slots the inflater makes. */
fun listOf(inflater: PaymentOptionsInflater): List<View> = createOptionViews(inflater)

fun OptionsPagerAdapter(viewList: List<View>): OptionsPagerAdapter = OptionsPagerAdapter(ArrayList<Any?>(viewList))

fun PaymentPageChangeListener(navigator: ChargeDiamondFragment, viewList: List<View>): PaymentPageChangeListener =
    PageChangeListener(navigator, ArrayList(viewList))

private typealias PageChangeListener = PaymentPageChangeListener
