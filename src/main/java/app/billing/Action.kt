package app.billing

import app.navigation.NavigationHost
import pub.fury.lib.meta.Result

/** One way to pay an order the backend made (Google Play, a web checkout page, ...). */
interface Action {
  suspend fun pay(payType: String, sn: String, amount: String, orderId: String, sessionId: String, checkoutUrl: String,
      host: NavigationHost?): Result<Any?>
}
