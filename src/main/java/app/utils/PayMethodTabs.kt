/*
 * Gives the VIP dialog its own names for payment helpers kept in app.ext. Each function forwards
 * straight to one app.ext function, some through import aliases, and adds no logic of its own. The
 * exception is showToast, which goes to CoroutineUtils.
 */
package app.utils

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.ext.buildOptionViews as buildOptionCards
import app.ext.findSelectedPayMethod
import app.ext.getPayMethods as payMethodsOf
import app.ext.getSelectedPayMethod
import app.ext.gotoCharge
import app.ext.isCheckedSafely
import app.ext.replaceWithFragment
import app.ext.setDefaultTabIfExist
import app.ext.setOnWindowFocusChangedListener
import app.ext.setSelectedPayMethod
import app.model.PayMethod
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import com.google.android.material.tabs.TabLayout

/** The VIP dialog's names for the charge screens' helpers in app.ext. */
suspend fun NavigationHost.awaitPaymentSelection(dialog: DialogFragment): PayMethod? = replaceWithFragment(dialog)

/**
 * buildOptionCards is app.ext's buildOptionViews renamed on import. Without the alias, this
 * same-named extension would resolve to itself and recurse.
 */
fun List<PayMethod>.buildOptionViews(options: List<app.model.Product>, onSelect: (app.payment.vip.OptionCardView, List<View>) -> Unit) =
    buildOptionCards(options, onSelect)

fun TabLayout.currentPayMethod(): PayMethod = getSelectedPayMethod()

/**
 * payMethodsOf is app.ext's getPayMethods renamed on import, so this same-named extension forwards
 * instead of calling itself.
 */
fun TabLayout.getPayMethods(): List<PayMethod> = payMethodsOf()

fun CheckBox?.isCheckedSafe() = isCheckedSafely()

fun TabLayout.selectedPayMethod(): PayMethod? = findSelectedPayMethod()

fun View.setupDialogHost(host: NavigationHost?) = gotoCharge(host)

fun TabLayout.setupTabLayout() = setDefaultTabIfExist()

fun LinearLayout.setupThirdPayment() = setOnWindowFocusChangedListener()

fun showToast(textRes: Int) = CoroutineUtils.showToast(textRes)

fun TabLayout.updateTabSelection(method: PayMethod) = setSelectedPayMethod(method)
