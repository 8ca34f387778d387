package app.product

import app.config.AgoraConfigProvider

/** Tells the kinds of product sn apart. */
object SnValidator {
    /** True when the sn names a product of the app config (products or extra products), false for a coin price. */
    @JvmField
    var snTypeChecker: (String) -> Boolean = { sn ->
        val payment = AgoraConfigProvider.config?.payment
        (payment?.products.orEmpty() + payment?.extraProducts.orEmpty()).any { it.sn == sn }
    }
}
