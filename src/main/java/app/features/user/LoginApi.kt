/*
 * Declares the account entry endpoints: device registration, SMS code request, phone
 * authentication, quick registration and login. None of these endpoints takes a sid field. The
 * companion polls ServiceRegistry until it is ready and then caches one Retrofit proxy. Each
 * method yields a Call that runs only when the caller executes or enqueues it.
 */
package app.features.user

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    companion object {
        /**
         * Set once by getApi; read it through getApi, since a direct read before initialization
         * throws.
         */
        lateinit var cachedInstance: LoginApi
        suspend fun getApi(): LoginApi {
            // After the first call, this check skips the 50 ms readiness polling and the cached
            // proxy is returned directly.
            if (!::cachedInstance.isInitialized) {
                // 等待网络服务就绪后再创建接口实例
                val sr = ServiceRegistry.instance; while (!sr.isReady()) { delay(50) }
                cachedInstance = sr.retrofit().create(LoginApi::class.java)
            }
            return cachedInstance
        }
    }

    @FormUrlEncoded
    @POST("user/register_device")
    fun registerDevice(
        @Field("device_id") deviceId: String,
        @Field("user_language") userLanguage: String,
        @Field("country") country: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("time_zone") timeZone: String,
        @Field("brand") brand: String,
        @Field("model") model: String
    ): Call<ApiResponse<RegisterDeviceResult>>

    @FormUrlEncoded
    @POST("user/sms_code")
    fun sendSmsCode(
        @Field("phone") phone: String,
        @Field("type") type: String,
        @Field("country_code") countryCode: Int
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("user/auth_phone")
    fun authPhone(
        @Field("phone") phone: String,
        @Field("sms_code") smsCode: String,
        @Field("user_id") userId: Long,
        @Field("device_id") deviceId: String?,
        @Field("auth_code") authCode: String?,
        @Field("country_code") countryCode: Int,
        @Field("sex") sex: Int
    ): Call<ApiResponse<UserSession>>

    /**
     * The uid parameter is sent under the user_id field name. A null device_id or invite_code is
     * likewise left out of the form.
     */
    @FormUrlEncoded
    @POST("user/register_quick")
    fun registerQuick(
        @Field("auth_code") authCode: String,
        @Field("user_id") uid: Long,
        @Field("device_id") deviceId: String?,
        @Field("sex") sex: Int,
        @Field("invite_code") inviteCode: String?
    ): Call<ApiResponse<RegisterQuickResult>>

    @FormUrlEncoded
    @POST("user/login")
    fun login(
        @Field("user_id") userId: Long,
        @Field("password") password: String,
        @Field("device_id") deviceId: String?,
        @Field("auth_code") authCode: String?,
        @Field("type") type: String
    ): Call<ApiResponse<UserSession>>
}
