package app.payment

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.error.either.Either
import app.error.either.Left
import app.billing.Action
import app.billing.ActionProvider
import app.model.PayMethod
import pub.fury.lib.meta.Result
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The prompt a purchase starts from (the charge dialogs' "style"). */
typealias CallKind = PromptSource

/** Where a purchase was asked for, as the order reports it. */
typealias PaymentSource = PromptAction

/** A chosen product with its pay method. */
typealias ChargeOption = PurchaseProps

/** Shows the dialog on the host and waits for its result, null when it is closed without one. */
suspend fun <T> showDialogWithThrowable(host: NavigationHost, dialog: DialogFragment): T? = CoroutineUtils.showDialog(host, dialog)

/** Runs the block on the main thread. */
suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Pays the chosen VIP plan and refreshes the balance (PaymentManager.buyProductRefreshProps). */
suspend fun payChargeVip(context: Context, host: NavigationHost?, props: PurchaseProps, source: PromptAction, onDone: () -> Unit) =
    PaymentManager.buyProductRefreshProps(context, host, props, source, onDone)

/** Pays the chosen coin package and refreshes the balance (PaymentManager.buyProductRefreshProps). */
suspend fun payChargeCoins(context: Context, host: NavigationHost?, props: PurchaseProps, source: PromptAction, onDone: () -> Unit) =
    PaymentManager.buyProductRefreshProps(context, host, props, source, onDone)

/** This value as the Left of an Either. */
fun <T> T.toLeft(): Either<T, Nothing> = Left(this)

/** Closes the dialog without a result. */
fun NavigationHost.dismiss(dialog: DialogFragment) = dismissDialog(dialog, null)

/** The pay method chosen for the purchase. */
val PurchaseProps.purchase: PayMethod get() = product

/** The product sn bought. */
val PurchaseProps.sku: String get() = sn

/** Makes the pay action (createAction). */
fun ActionProvider.create(): Action? = createAction()

/** Pays the order with this action (pay). */
suspend fun Action.run(payType: String, sn: String, amount: String, orderId: String, sessionId: String, checkoutUrl: String,
    host: NavigationHost?): Result<Any?> = pay(payType, sn, amount, orderId, sessionId, checkoutUrl, host)

/** The error and the value of the result (toPair). */
val <T> Result<T>.value: Pair<pub.fury.lib.meta.ApiError?, T?> get() = toPair()
