package app.payment

import app.model.PayMethod

// The names the VIP page (ChargeVipFragment) calls in.

/** The click_payment event's parameters. */
typealias ClickPaymentParams = PaymentParams

/** The view_charge event's parameters. */
typealias ViewChargeParams = BlockReportParams

/** The view_charge event's parameters, as reported from a coroutine. */
typealias ViewChargeSuspendParams = ReportParams

/** The charge screens' service list, VIP among them (ServiceListKt.servicesHolder). */
val servicesHolder: Lazy<*> get() = ServiceListKt.servicesHolder

/** The product sn to buy with the pay method. */
fun PaymentParams(sn: String, method: PayMethod): PurchaseProps = object : PurchaseProps {
    override val sn = sn
    override val product = method
}
