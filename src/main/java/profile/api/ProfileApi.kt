/*
 * Declares Retrofit form-encoded POST calls for the message-helper settings and for audit
 * submission, each keyed by sid. A companion builds a single implementation once the service
 * registry is ready. Callers get the api from loadApi and then run the returned Call objects
 * themselves.
 */
package profile.api

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProfileApi {

    /**
     * Sends the whole message list as one string field, with enabled as an integer flag.
     */
    @POST("profile/message_helper_update")
    @FormUrlEncoded
    fun updateHelper(
        @Field("sid") sid: String,
        @Field("enabled") enabled: Int,
        @Field("message_list") messages: String
    ): Call<ApiResponse<Unit>>

    @POST("profile/message_helper_detail")
    @FormUrlEncoded
    fun fetchHelperDetail(
        @Field("sid") sid: String,
    ): Call<ApiResponse<HelloMessageList>>

    @POST("profile/audit_submit")
    @FormUrlEncoded
    fun submitAudit(
        @Field("sid") sid: String,
        @Field("photo_path") photoPath: String,
    ): Call<ApiResponse<Unit>>

    companion object {
        lateinit var cachedApi: ProfileApi

        // Waits until the service registry is ready, then creates the api once
        suspend fun loadApi(): ProfileApi {
            if (!::cachedApi.isInitialized) {
                val registry = ServiceRegistry
                // Polls every 50 ms with no timeout, suspending the caller rather than blocking
                // it.
                while (!registry.isReady()) {
                    delay(50)
                }
                cachedApi = registry.retrofit().create(
                    ProfileApi::class.java
                )
            }

            // Later calls skip the wait and return the same instance.
            return cachedApi
        }
    }
}
