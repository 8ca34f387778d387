/*
 * Declares the form-encoded POST endpoints for recommendations, greetings, the friend list,
 * starting chats and liking. The list calls take a page number, and the location-aware calls send
 * latitude and longitude as strings. As in PaymentApi, the companion lazily creates one proxy from
 * ServiceRegistry's Retrofit after polling until it is ready. Each method only builds a Call,
 * which runs when the caller executes or enqueues it.
 */
package app.features.relationship

import app.features.user.UserListResult
import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RelationshipApi {
    companion object {
        /**
         * Set once by getApi; a direct read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cachedInstance: RelationshipApi
        suspend fun getApi(): RelationshipApi {
            // The readiness poll waits 50 ms between checks with delay, so it suspends the
            // coroutine instead of blocking its thread.
            if (!::cachedInstance.isInitialized) {
                // 等待网络服务就绪后再创建接口实例
                val sr = ServiceRegistry.instance; while (!sr.isReady()) { delay(50) }
                // The proxy is created only after isReady returns true, so it uses the registry's
                // configured Retrofit.
                cachedInstance = sr.retrofit().create(RelationshipApi::class.java)
            }
            return cachedInstance
        }
    }

    /** 推荐用户列表 */
    @FormUrlEncoded
    @POST("sns/recommand_user")
    fun recommendUsers(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<UserListResult>>

    /** 打招呼 */
    @FormUrlEncoded
    @POST("sns/sayhi")
    fun sayHi(
        @Field("sid") sid: String,
        @Field("user_ids") userIds: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<AddFriendResult>>

    /** 好友列表 */
    @FormUrlEncoded
    @POST("sns/friend_list")
    fun listFriends(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserListResult>>

    /** 开始聊天 */
    @FormUrlEncoded
    @POST("sns/start_chat")
    fun startChat(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<StartChatResult>>

    /** 喜欢 */
    @FormUrlEncoded
    @POST("sns/like")
    fun like(
        @Field("sid") sid: String,
        @Field("user_ids") userIds: String
    ): Call<ApiResponse<Any>>

    /** 取消喜欢 */
    @FormUrlEncoded
    @POST("sns/unlike")
    fun unlike(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<Any>>

    /** 喜欢我的列表 */
    @FormUrlEncoded
    @POST("sns/like_me_list")
    fun listLikedMe(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserListResult>>

    /** 已喜欢列表 */
    @FormUrlEncoded
    @POST("sns/like_list")
    fun listLikes(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserListResult>>
}
