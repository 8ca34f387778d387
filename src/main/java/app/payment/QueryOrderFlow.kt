/*
 * Polls the order once a second and emits each check's paid flag. It stops after a paid check or
 * when attempts pass maxAttempt. The counter is a field of QueryOrderDialog, reset at each
 * collection.
 */
package app.payment

import app.features.payment.OrderQueryResult
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

//查询订单充值支付结果流
fun QueryOrderDialog.queryFlow(
    maxAttempt: Int,
    orderId: String
): Flow<Boolean> = flow {
    queryAttempts = 0//重置次数
    var isSuccess = false
    // With maxAttempt 3, queries run at counts 1 to 4, so there are maxAttempt plus one at most.
    while (!isSuccess && queryAttempts <= maxAttempt) {
        queryAttempts += 1
        val queryRes = CoroutineUtils.apiRequest { token -> queryOrder(token, orderId) }
        val order: OrderQueryResult? = queryRes.getValue()
        val orderPaid =
            order != null && order.status == 1
        if (orderPaid) {
            isSuccess = true
        }
        emit(orderPaid)
        if (!isSuccess) {
            delay(1000)//delay 1 second retry
        }
    }
}
