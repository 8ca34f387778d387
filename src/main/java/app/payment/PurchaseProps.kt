package app.payment

import app.model.PayMethod

/** What a purchase buys: the product sn and the pay method chosen for it. */
interface PurchaseProps {
    val sn: String
    val product: PayMethod
}
