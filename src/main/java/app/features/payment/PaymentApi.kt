/*
 * Declares the form-encoded POST endpoints for ordering, order lookup, Google Pay verification,
 * gifts, permission purchase, adding friends and the Mpurse UPI checkout. Each endpoint returns an
 * unexecuted Retrofit Call of an ApiResponse. The companion builds a single shared proxy from
 * ServiceRegistry's Retrofit on first use, so callers fetch it from a coroutine with getApi, get
 * or getInstance before invoking any endpoint.
 */
package app.features.payment

import app.network.ApiResponse
import app.network.ServiceRegistry
import app.features.relationship.AddFriendResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * PaymentApi.kt - Retrofit 接口 (Payment & Shop)
 * 涵盖: 支付下单, 订单查询, Google Pay 验证, 赠送礼物, 购买权限, 加好友, Mpurse UPI
 */
interface PaymentApi {
    companion object {
        /**
         * Holds the proxy after the first getApi completes; reading it directly before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cachedInstance: PaymentApi

        /**
         * get and getInstance are aliases that go through getApi, so both return the same cached
         * proxy.
         */
        suspend fun get(): PaymentApi = getApi()

        suspend fun getInstance(): PaymentApi = getApi()

        suspend fun getApi(): PaymentApi {
            // Once the proxy is set, later calls return it without touching ServiceRegistry. Until
            // then, delay suspends rather than blocks between the 50 ms readiness checks, and the
            // coroutine keeps waiting until the registry is ready or the coroutine is cancelled.
            if (!::cachedInstance.isInitialized) {
                // 等待网络服务就绪后再创建接口实例
                val sr = ServiceRegistry.instance; while (!sr.isReady()) { delay(50) }
                // Retrofit generates the implementation from the annotations below, using whatever
                // base URL and converters the registry's Retrofit instance was built with.
                cachedInstance = sr.retrofit().create(PaymentApi::class.java)
            }
            return cachedInstance
        }
    }

    /** 支付下单 */
    @FormUrlEncoded
    @POST("shop/make_order")
    fun makeOrder(
        @Field("sid") sid: String,
        @Field("product_sn") productSn: String,
        @Field("payment_method") paymentMethod: String,
        @Field("scene") scene: String,
        @Field("product_num") productNum: Int
    ): Call<ApiResponse<MakeOrderResult>>

    /** 查询订单状态 */
    @FormUrlEncoded
    @POST("shop/order_query")
    fun queryOrder(
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String
    ): Call<ApiResponse<OrderQueryResult>>

    /** GooglePay 验证 */
    @FormUrlEncoded
    @POST("shop/googlepay_verify")
    fun verifyGooglePay(
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String,
        @Field("signature_data") signatureData: String,
        @Field("signature") signature: String
    ): Call<ApiResponse<GooglePayResult>>

    /** 赠送礼物 */
    @FormUrlEncoded
    @POST("sns/send_gift")
    fun sendGift(
        @Field("sid") sid: String,
        @Field("user_id") userId: Int,
        @Field("chat_id") chatId: Long,
        @Field("gift_id") giftId: String,
        @Field("gift_count") giftCount: Int
    ): Call<ApiResponse<Any>>

    /** 购买权限 */
    @FormUrlEncoded
    @POST("account/buy_permission")
    fun buyPermission(
        @Field("sid") sid: String,
        @Field("user_id") userId: Int,
        @Field("permission_sn") permissionSn: String
    ): Call<ApiResponse<Any>>

    /** 加好友 */
    @FormUrlEncoded
    @POST("sns/add_friend")
    fun addFriend(
        @Field("sid") sid: String,
        @Field("source") source: String,
        @Field("user_id") userId: Int
    ): Call<ApiResponse<AddFriendResult>>

    /** 打开 Mpurse UPI */
    @FormUrlEncoded
    @POST("shop/mpurse_upi_checkout")
    fun mpurseUpiCheckout(
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String
    ): Call<ApiResponse<MpurseCheckoutResult>>
}
