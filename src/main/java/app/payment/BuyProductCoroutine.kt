/*
 * Places an order for a SKU and completes it through a payment action chosen by pay type. First it
 * checks payType, payTypeSn and sid, then shows a loading dialog on navigationHost when one is
 * given. Next it creates the order through PaymentManager, tracks a create_order event, then gets
 * an action from the ActionProvider cache or factory and runs it. Every return after the dialog
 * appears dismisses it first. Success reports analytics and returns ApiData. A missing action or a
 * cancelled payment returns null.
 */
package app.payment

import android.content.Context
import app.error.either.ApiData
import app.error.either.ApiErrorMessage
import app.error.either.ApiSuccess
import app.error.either.ApiFailure
import app.error.either.PaymentCancelled
import app.login.LoginManager
import app.navigation.NavigationHost
import app.analytics.EventTracker
import app.analytics.track
import app.ui.dialog.LoadingDialog
import app.ui.links.CoroutineUtils
import app.lib.action.ActionProvider
import app.lib.meta.ApiError as MetaApiError

class BuyProductCoroutine(
    private val context: Context,
    private val props: PurchaseProps,
    private val navigationHost: NavigationHost?,
    private val source: PaymentSource
) {

    suspend fun buyProduct(): Any? {
        if (context == null) {
            return ApiFailure(MetaApiError("context == null"))
        }

        // These checks return before any dialog is shown, so no dismissal is needed.
        val payType = props.purchase.payType ?: return ApiFailure(MetaApiError("payType == null"))
        val payTypeSn = props.purchase.payTypeSn ?: return ApiFailure(MetaApiError("payTypeSn == null"))
        val sku = props.sku
        val loginManager = LoginManager.instance ?: LoginManager(context).apply {
            LoginManager.instance = this
        }
        // Only a null sid fails here, because an empty sid is passed on to makeOrder.
        val sid = loginManager.getSid() ?: return ApiFailure(ApiErrorMessage("sid == null"))
        val loadingDialog = LoadingDialog.newInstance()

        navigationHost?.run {
            CoroutineUtils.showLoading(this, loadingDialog)
        }
        // The order call runs inside CoroutineUtils.withContext and passes source.name as the
        // source.
        val makeProductOrderResponse = CoroutineUtils.withContext {
            val payTypeSn = payTypeSn
            //productSn
            val productSn = sku
            PaymentManager.makeOrder(sid, productSn, payTypeSn, source.name)
        }

        if (makeProductOrderResponse.isLeft()) {
            navigationHost?.run { dismiss(loadingDialog)}
            return ApiFailure(makeProductOrderResponse.left)
        }
        val makeOrderResult = makeProductOrderResponse.right
        val orderId = makeOrderResult?.orderId
        val orderInfo = makeOrderResult?.orderInfo
        // A null Right also lands here, since both of its fields then read as null.
        if (orderId == null || orderInfo == null) {
            navigationHost?.run { dismiss(loadingDialog)}
            return ApiFailure(MetaApiError("Order info error"))
        }
        val productPrice = PaymentManager.getProductPrice(sku)
        // The event is sent once the order exists but before payment, so orders that are never
        // paid are tracked too.
        track("create_order", AfPurchaseParams(productPrice.toString(), sku, orderId, payTypeSn, source.name))
        // 先取缓存的支付动作，没有则由工厂创建并放入缓存
        var action = ActionProvider.actions[payType]
        if (action == null) {
            val factory = ActionProvider.factories[payType]
            if (factory != null) {
                action = factory.create()
                if (action != null) {
                    ActionProvider.actions[payType] = action
                }
            }
        }
        // A missing payPrice is passed as an empty string.
        val actionResult = action?.run(payTypeSn, sku,  orderInfo, orderId, sid, props.purchase.payPrice ?: "", navigationHost)
        if (actionResult == null) {
            navigationHost?.run { dismiss(loadingDialog)}
            return null
        }
        val (error, data) = actionResult.value
        if (error != null) {
            navigationHost?.run { dismiss(loadingDialog)}
            // A cancellation is reported as null, the same as a missing action, while any other
            // error becomes ApiFailure.
            if (error is PaymentCancelled) {
                return null
            }
            return ApiFailure(error)
        }

        // Payment analytics are reported only after the action succeeds.
        PaymentAnalytics.INSTANCE.reportPayment(orderId, sku, orderInfo, payTypeSn)
        navigationHost?.run { dismiss(loadingDialog)}
        return ApiData(data)
    }
}
