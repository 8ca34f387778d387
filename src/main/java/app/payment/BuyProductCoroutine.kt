package app.payment

import android.content.Context
import app.error.either.ApiData
import app.error.either.ApiErrorMessage
import app.error.either.ApiFailure
import app.features.payment.PaymentApi
import app.error.either.PaymentCancelled
import app.login.LoginManager
import app.navigation.NavigationHost
import app.analytics.track
import app.ui.dialog.LoadingDialog
import app.ui.links.CoroutineUtils
import app.billing.ActionProvider
import pub.fury.lib.meta.ApiError as MetaApiError

/**
 * Creates a server order, runs the pay action for payType and reports analytics; a null result
 * means cancelled or no action.
 */
class BuyProductCoroutine(
    private val context: Context,
    private val props: PurchaseProps,
    private val navigationHost: NavigationHost?,
    private val source: PromptAction
) {

    suspend fun buyProduct(): Any? {
        if (context == null) {
            return ApiFailure(MetaApiError("context == null"))
        }

        // payType selects the action and payTypeSn goes into the order; if either is missing, the
        // flow stops before loading is shown.
        val payType = props.product.payType ?: return ApiFailure(MetaApiError("payType == null"))
        val payTypeSn = props.product.payTypeSn ?: return ApiFailure(MetaApiError("payTypeSn == null"))
        val sku = props.sn
        val loginManager = LoginManager.instance ?: LoginManager(context).apply {
            LoginManager.instance = this
        }
        val sid = loginManager.getSid() ?: return ApiFailure(ApiErrorMessage("sid == null"))
        // Every return after the dialog is shown dismisses it first.
        val loadingDialog = LoadingDialog.Companion.`newInstance$default`(null, null, 1)

        navigationHost?.run {
            CoroutineUtils.showLoading(this, loadingDialog)
        }
        val makeProductOrderResponse = CoroutineUtils.runWithSearchKey { _: String ->
            val payTypeSn = payTypeSn
            //productSn
            val productSn = sku
            PaymentApi.getApi().makeOrder(sid, productSn, payTypeSn, source.name, 1)
        }

        if (makeProductOrderResponse.isLeft()) {
            navigationHost?.run { dismissDialog(loadingDialog, null)}
            return ApiFailure(makeProductOrderResponse.left)
        }
        val makeOrderResult = makeProductOrderResponse.right
        val orderId = makeOrderResult?.orderId
        val orderInfo = makeOrderResult?.orderInfo
        if (orderId == null || orderInfo == null) {
            navigationHost?.run { dismissDialog(loadingDialog, null)}
            return ApiFailure(MetaApiError("Order info error"))
        }
        val productPrice = PaymentManager.getProductPrice(sku)
        // Sent before payment runs, so it counts orders that later fail or are cancelled.
        track("create_order", AfPurchaseParams(productPrice.toString(), sku, orderId, payTypeSn, source.name))
        // 先取缓存的支付动作，没有则由工厂创建并放入缓存
        var action = ActionProvider.actions[payType]
        if (action == null) {
            val factory = ActionProvider.factories[payType]
            if (factory != null) {
                action = factory.createAction()
                // If the factory returns null, nothing is cached and the next purchase asks the
                // factory again.
                if (action != null) {
                    ActionProvider.actions[payType] = action
                }
            }
        }
        val actionResult = action?.pay(payTypeSn, sku,  orderInfo, orderId, sid, props.product.payPrice ?: "", navigationHost)
        // No cached action and no factory for payType also ends up here.
        if (actionResult == null) {
            navigationHost?.run { dismissDialog(loadingDialog, null)}
            return null
        }
        val (error, data) = actionResult.toPair()
        // PaymentCancelled returns null like a user cancel; other errors are wrapped and returned.
        if (error != null) {
            navigationHost?.run { dismissDialog(loadingDialog, null)}
            if (error is PaymentCancelled) {
                return null
            }
            return ApiFailure(error)
        }

        // Payment analytics are sent only when the action returned no error.
        PaymentAnalytics.INSTANCE.reportPayment(orderId, sku, orderInfo, payTypeSn)
        navigationHost?.run { dismissDialog(loadingDialog, null)}
        return ApiData(data)
    }
}
