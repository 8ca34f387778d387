/*
 * Supplies the billing layer with a DanaPay action whose callbacks send checkout requests, order
 * confirmation and completion through CoroutineUtils helpers and the held FragmentHost. Each
 * createAction call builds a fresh DanaPay with new lambdas.
 */
package app.payment

import app.ui.links.CoroutineUtils
import app.network.NetworkConfig as ApiConfig
import app.navigation.FragmentHost
import app.billing.ActionProvider
import pub.fury.payment.danapay.DanaPay
import pub.fury.payment.danapay.DanaPayApi

class DanaFactory(
    private val navigator: FragmentHost
) : ActionProvider {

    override fun createAction() = DanaPay(
        navigatorActivity = navigator,
        // The checkout URL is relative to the configured API host
        requester = { order, host ->
            CoroutineUtils.apiRequest { token ->
                DanaPayApi.default().requestCheckout(
                    url = ApiConfig.apiHost + host,
                    sid = token,
                    orderSn = order
                )
            }
        },
        resultCallback = { _, _, _ ->
            CoroutineUtils.onPaymentFinished(navigator)
        },
        authorizer = { navigation, _, orderId ->
            val dialog = QueryOrderDialog.newInstance(orderId)
            CoroutineUtils.showDialog<Boolean>(navigation, dialog)
        },
        navigateCallback = {
            CoroutineUtils.onPaymentFinished(it)
        }
    )
}
