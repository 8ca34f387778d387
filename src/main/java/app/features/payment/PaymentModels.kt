/*
 * Gson models of the payment backend's answers: a made order, an order's paid status, a payment
 * check and a checkout.
 */
package app.features.payment

import com.google.gson.annotations.SerializedName

/**
 * orderId is read from order_sn, the same field OrderQueryResult keeps as orderSn.
 */
data class MakeOrderResult(
    @SerializedName("order_sn") val orderId: String?,
    @SerializedName("order_info") val orderInfo: String?
)

/** status 0: not paid, 1: paid. */
data class OrderQueryResult(
    @SerializedName("order_sn") val orderSn: String?,
    @SerializedName("status") val status: Int
)

/**
 * paid and alreadyProcessed are nullable, so an answer without them leaves null there.
 */
data class GooglePayResult(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("paid") val paid: Boolean?,
    @SerializedName("already_processed") val alreadyProcessed: Boolean?
)

/**
 * Either field is null when the answer leaves it out.
 */
data class MpurseCheckoutResult(
    @SerializedName("account") val account: String?,
    @SerializedName("checkout_url") val checkoutUrl: String?
)
