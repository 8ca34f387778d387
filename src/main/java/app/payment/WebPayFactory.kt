/*
 * Supplies the billing layer with a WebPaySdk action that queries orders through WebPayApi and
 * confirms payment with a QueryOrderDialog. Pending and failed outcomes are handled the same way,
 * both ending in onPaymentFinished on the held FragmentHost.
 */
package app.payment

import app.ui.links.CoroutineUtils
import app.network.NetworkConfig as ApiConfig
import app.navigation.FragmentHost
import app.billing.ActionProvider
import app.billing.model.WebPayApi
import app.billing.model.WebPaySdk

class WebPayFactory(
    private val navigator: FragmentHost
) : ActionProvider {

    override fun createAction() = WebPaySdk(
        // The checkout URL is relative to the configured API host
        orderQuery = { order, host ->
            CoroutineUtils.apiRequest { token ->
                WebPayApi.getApi().queryOrder(
                    url = ApiConfig.apiHost + host,
                    sessionId = token,
                    orderSn = order
                )
            }
        },
        paymentChecker = { orderId ->
            val navigation = navigator.navigator
            val dialog = QueryOrderDialog.newInstance(orderId)
            CoroutineUtils.showDialog<Boolean>(navigation, dialog)
        },
        onPending = {
            CoroutineUtils.onPaymentFinished(navigator)
        },
        onFailure = {
            CoroutineUtils.onPaymentFinished(navigator)
        }
    )
}
