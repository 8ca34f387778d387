package app.payment

import app.ui.links.CoroutineUtils
import lib.core.app.config.ApiConfig
import app.navigation.FragmentHost
import lib.core.payment.ActionProvider
import pub.fury.payment.danapay.DanaPay
import pub.fury.payment.danapay.DanaPayApi

/**
 * A pending order opens QueryOrderDialog on the navigation passed into that callback, and every
 * checkout callback resets payment.
 */
class DanaFactory(
    private val navigator: FragmentHost
) : ActionProvider {

    /**
     * Each call builds a new DanaPay. startSession awaits the argument it is given, not the
     * navigator field.
     */
    override fun create() = DanaPay(
        navigation = navigator,
        // The checkout URL is relative to the configured API host
        checkout = { order, host ->
            CoroutineUtils.runWithDefault { token ->
                DanaPayApi.api().requestCheckout(
                    host = ApiConfig.apiHost + host,
                    token = token,
                    orderId = order
                )
            }
        },
        onCheckout = { _, _, _ ->
            CoroutineUtils.resetPayment(navigator)
        },
        onPendingOrder = { navigation, _, orderId ->
            val dialog = QueryOrderDialog.factory.create(orderId)
            CoroutineUtils.showDialog(navigation, dialog)
        },
        startSession = {
            CoroutineUtils.awaitNavigator(it)
        }
    )
}
