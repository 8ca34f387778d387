package app.payment

import app.features.payment.PaymentApi

//创建订单
suspend inline fun createOrder(
    productName: String,
    productCode: String,
    price: String,
    currency: String
) = PaymentApi
    .getApi()
    .makeOrder(
        productName,
        productCode,
        price,
        currency,
        1
    )
