package app.payment

import app.features.payment.PaymentApi

//充值订单查询
suspend inline fun queryOrder(token: String, orderId: String) =
    PaymentApi.getApi().queryOrder(token, orderId)
