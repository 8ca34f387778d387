package app.payment

import app.ui.links.CoroutineUtils
import lib.core.app.config.ApiConfig
import app.navigation.FragmentHost
import lib.core.payment.ActionProvider
import app.billing.model.WebPayApi
import app.billing.model.WebPaySdk

/**
 * Order changes open QueryOrderDialog on the navigator's navigation host; a pending order only
 * resets payment.
 */
class WebPayFactory(
    private val navigator: FragmentHost
) : ActionProvider {

    /**
     * Each call builds a new WebPaySdk. The host is joined to ApiConfig.apiHost by plain
     * concatenation, with no slash inserted.
     */
    override fun create() = WebPaySdk(
        // The checkout URL is relative to the configured API host
        checkout = { order, host ->
            CoroutineUtils.runWithDefault { token ->
                WebPayApi.api().queryOrder(
                    host = ApiConfig.apiHost + host,
                    token = token,
                    orderId = order
                )
            }
        },
        onOrderChange = { orderId ->
            val navigation = navigator.navigationHost()
            val dialog = QueryOrderDialog.factory.create(orderId)
            CoroutineUtils.showDialog(navigation, dialog)
        },
        onPendingOrder = {
            CoroutineUtils.resetPayment(navigator)
        },
        startSession = {
            CoroutineUtils.awaitNavigator(navigator)
        }
    )
}
