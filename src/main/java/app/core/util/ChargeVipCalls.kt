package app.core.util

import android.view.View
import androidx.fragment.app.DialogFragment
import app.error.either.Either
import app.ext.findSelectedPayMethod
import app.ext.getPayMethods as payMethodsOf
import app.ext.getSelectedPayMethod as selectedPayMethodOf
import app.ext.setSelectedPayMethod as selectPayMethod
import app.ext.gotoCharge
import app.ext.setDefaultTabIfExist
import app.model.PayMethod
import app.model.Product
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import com.google.android.material.tabs.TabLayout

// The VIP page's names for the charge screens' helpers in app.ext.

/** Glide's request managers (app.glide.G). */
typealias G = app.glide.G

fun TabLayout.getCurrentSelectedPayMethod(): PayMethod? = findSelectedPayMethod()

fun TabLayout.getPayMethods(): List<PayMethod> = payMethodsOf()

fun TabLayout.getSelectedPayMethod(): PayMethod = selectedPayMethodOf()

fun TabLayout.setSelectedPayMethod(method: PayMethod) = selectPayMethod(method)

/** One tab per pay method of the app config (app.ext.setDefaultTabIfExist). */
fun TabLayout.setUpTabs() = setDefaultTabIfExist()

fun initVipOptionLayoutView(payMethods: List<PayMethod>, options: List<Product>, createView: (List<Product>) -> View) =
    app.ext.initVipOptionLayoutView(payMethods, options, createView)

/** The privacy box with its Terms of Service and Privacy Policy links (app.ext.gotoCharge). */
fun observePaymentState(view: View, host: NavigationHost?) = gotoCharge(view, host)

fun View.prepareClickable() {
    isClickable = true
}

fun android.widget.CompoundButton?.isCheckedSafely() = this?.isChecked == true

fun toast(textRes: Int) = CoroutineUtils.showToast(textRes)

/** Shows the picker on the host and waits for what it returns, null when it is closed. */
suspend fun NavigationHost.presentForResult(dialog: DialogFragment): Any? = CoroutineUtils.showDialog<Any?>(this, dialog)

/** A paid purchase runs onSuccess; a failure shows its message; a cancelled one (null) does nothing. */
suspend fun <R> Either<pub.fury.lib.meta.ApiError, R>?.handleResult(onSuccess: suspend (R) -> Unit) {
    this?.runOnLeft { CoroutineUtils.handleError(it) }?.runOnRightAsync(onSuccess)
}
