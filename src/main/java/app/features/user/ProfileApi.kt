/*
 * Declares the profile and account endpoints: notices, props, call charging, user detail, purchase
 * history, file upload, avatar and album updates, profile info and edits, push token storage and
 * user reports. All of them except uploadFile are form-encoded POSTs keyed by sid. uploadFile
 * instead posts a raw RequestBody to a URL the caller supplies. As in the other API interfaces,
 * the companion waits for ServiceRegistry to become ready and caches one Retrofit proxy. Every
 * method returns a Call that does nothing until it is executed or enqueued.
 */
package app.features.user

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** 用户模块 Retrofit 接口 */
interface ProfileApi {

    companion object {
        /**
         * Assigned by the first getApi; a direct read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cachedInstance: ProfileApi
        suspend fun getApi(): ProfileApi {
            // Polls isReady every 50 ms with a suspending delay, so the first caller's coroutine
            // waits without blocking its thread.
            if (!::cachedInstance.isInitialized) {
                // 等待网络服务就绪后再创建接口实例
                val sr = ServiceRegistry.instance; while (!sr.isReady()) { delay(50) }
                cachedInstance = sr.retrofit().create(ProfileApi::class.java)
            }
            return cachedInstance
        }
    }

    @FormUrlEncoded
    @POST("profile/notice")
    fun getNotice(
        @Field("sid") sid: String,
        @Field("sn") sn: String,
    ): Call<ApiResponse<NoticeResult>>

    @FormUrlEncoded
    @POST("profile/props")
    fun getProps(@Field("sid") sid: String): Call<ApiResponse<PropsResult>>

    @FormUrlEncoded
    @POST("account/call_consume")
    fun consumeCall(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long,
        @Field("call_id") callId: Int,
        @Field("is_video") isVideo: Int
    ): Call<ApiResponse<CallConsumeResult>>

    @FormUrlEncoded
    @POST("user/detail")
    fun getUserDetail(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
    ): Call<ApiResponse<UserDetail>>

    @FormUrlEncoded
    @POST("account/purchase_log")
    fun getPurchaseLog(
        @Field("sid") sid: String,
        @Field("date_range") dateRange: String
    ): Call<ApiResponse<PurchaseLogResult>>

    @POST
    fun uploadFile(
        @Url url: String,
        @Body params: RequestBody
    ): Call<ApiResponse<UploadResult>>

    @FormUrlEncoded
    @POST("profile/modify_avatar")
    fun modifyAvatar(
        @Field("sid") sid: String,
        @Field("avatar_path") avatarPath: String
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/update_album")
    fun updateAlbum(
        @Field("sid") sid: String,
        @Field("photo_paths") photoPaths: String,
        @Field("photo_ids") photoIds: String
    ): Call<ApiResponse<Any>>

    // ── Profile 相关 ──
    @FormUrlEncoded
    @POST("profile/info")
    fun getInfo(@Field("sid") sid: String): Call<ApiResponse<ProfileInfo>>

    @FormUrlEncoded
    @POST("profile/save_notify_token")
    fun saveNotifyToken(
        @Field("sid") sid: String,
        @Field("token") token: String,
        @Field("type") type: String
    ): Call<ApiResponse<Any>>

    /**
     * All eleven fields are non-null and are sent together on every call; age is sent as its
     * decimal string.
     */
    @FormUrlEncoded
    @POST("profile/modify_info")
    fun modifyInfo(
        @Field("sid") sid: String,
        @Field("nickname") nickname: String,
        @Field("age") age: Int,
        @Field("weight") weight: String,
        @Field("height") height: String,
        @Field("region") region: String,
        @Field("education") education: String,
        @Field("occupation") occupation: String,
        @Field("about") about: String,
        @Field("interest") interest: String,
        @Field("impressions") impressions: String
    ): Call<ApiResponse<Any>>

    // ── User 相关 ──
    @FormUrlEncoded
    @POST("user/report")
    fun reportUser(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long,
        @Field("reason") reason: String,
        @Field("note") content: String
    ): Call<ApiResponse<Unit>>
}
