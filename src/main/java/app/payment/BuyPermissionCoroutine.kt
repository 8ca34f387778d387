/*
 * Buys a time-limited permission for a product, and if the backend answers with error code 60041,
 * keeps trying to raise the user's props level until it reaches requiredLevel or the user stops.
 * Inside that loop the level is read from the shared LoginManager singleton. When the level is
 * high enough, the whole purchase is retried through a new instance built with the same arguments.
 * Otherwise a charge option comes from fallbackPayer or from a charge dialog on navigationHost,
 * and props are refreshed through PaymentManager before the loop checks the level again.
 */
package app.payment

import android.content.Context
import android.util.Log
import app.error.either.ApiErrorMessage
import app.error.either.ApiFailure
import app.error.either.ApiSuccess
import app.error.either.ApiError as BackendError
import app.features.payment.PaymentApi
import app.login.LoginManager
import app.navigation.NavigationHost
import app.charge.dialog.ChargeDialog
import app.ui.links.CoroutineUtils

/**
 * Every constructor argument is passed unchanged to the retry instance. fallbackPayer takes
 * priority over navigationHost, and when both are null no charge option is obtained, so the flow
 * ends as a cancel.
 */
class BuyPermissionCoroutine(val context: Context, val expiry:Long,
                             val productId: String,
                             val requiredLevel: Int,
                             val fallbackPayer: (suspend Context.() -> ChargeOption?)?,
                             val navigationHost: NavigationHost?,
                             val callKind: CallKind,
                             val paymentSource: PaymentSource,
                             val callback: () -> Unit,
                             val onResult: ((Int) -> Unit)?
) {

    /**
     * Returns ApiFailure when sid is missing or the refresh fails, and null on cancel or a null
     * refresh. Otherwise it returns whatever runWithSearchKey produced, including its Right.
     */
    suspend fun buyPermission(): Any?{
        // Reuses LoginManager.instance, or creates one and registers it, so later level reads see
        // the same instance.
        val loginManager = LoginManager.instance ?: LoginManager(context).apply {
            LoginManager.instance = this
        }
        val sid = loginManager.getSid()
        // An empty sid is rejected just like a null one, before any network call.
        if (sid.isNullOrEmpty()) {
            return ApiFailure(ApiErrorMessage("sid == null"))
        }
        // The lambda ignores its String argument. expiry.toInt() keeps only the low 32 bits of the
        // Long.
        val buyResult = CoroutineUtils.runWithSearchKey { _: String ->
            PaymentApi.get().buyPermission(sid,  expiry.toInt(), productId)
        }
        // Only a Left holding a BackendError with code 60041 enters the level loop. Any other
        // Left, and any Right, is returned unchanged.
        if (buyResult.isLeft() && buyResult.left is BackendError) {
            val error = buyResult.left as BackendError
            if (error.code == 60041) {
                // 充值成功后回到这里重新检查等级
                while (true) {
                    val userLevel = (LoginManager.instance ?: LoginManager(context).apply {
                        LoginManager.instance = this
                    }).propsLevel
                    if (userLevel >= requiredLevel) {
                          // The fresh instance repeats the sid check and the buy call. If that
                          // call again yields 60041, it starts its own loop one level deeper in
                          // the recursion.
                          return BuyPermissionCoroutine(context, expiry, productId, requiredLevel, fallbackPayer,
                                                    navigationHost, callKind, paymentSource, callback, onResult ).buyPermission()
                    } else {
                        var paySuccess: ChargeOption? = null
                        if (fallbackPayer != null) {
                            paySuccess = fallbackPayer.invoke(context)
                        } else if (navigationHost != null) {
                            val pay = ChargeDialog.factory.create(callKind, requiredLevel, paymentSource)
                            paySuccess = CoroutineUtils.showDialog(navigationHost, pay)
                        }
                        if (paySuccess != null) {
                            // A null result is treated as a cancel, and a Left is wrapped as
                            // ApiFailure.
                            val refreshResult = PaymentManager.buyProductRefreshProps(context, navigationHost, paySuccess, paymentSource, callback)

                            if (refreshResult == null) {
                                return null
                            }
                            if (refreshResult.isLeft()) {
                                return ApiFailure(refreshResult.left)
                            }

                            // After reporting, the loop reads the level again. Example:
                            // requiredLevel 3 and the level rises from 1 to 2, so onResult(2) runs
                            // and another charge is requested. Once it reaches 3, the purchase is
                            // retried.
                            onResult?.invoke((LoginManager.instance ?: LoginManager(context).apply {
                                LoginManager.instance = this
                            }).propsLevel)
                        } else {
                            // Returns the same null as a null refresh, so callers see no
                            // difference between the two.
                            Log.i("PaymentManager", "user canceled" )
                            return null
                        }
                    }
                }
            }else {
                return buyResult
            }
        }else {
            return buyResult
        }
    }
}
