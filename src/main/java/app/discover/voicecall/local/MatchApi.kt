/*
 * Retrofit interface for a form-encoded POST that fetches one page of matched users for a session
 * and a latitude/longitude pair. Its companion creates one shared instance lazily.
 */
package app.discover.voicecall.local

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MatchApi {
    @FormUrlEncoded
    @POST("sns/idateon/match2")
    fun fetchMatches(
        @Field("sid") sessionId: String,
        @Field("page") pageNumber: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<UserListResponse>>

    companion object MatchApiCompanion {
        lateinit var instance: MatchApi

        // The first call suspends, polling every 50 ms until the registry is ready, and it never
        // returns if the registry never becomes ready. Later calls return the cached instance.
        suspend fun getApi(): MatchApi {
            if (!::instance.isInitialized) {
                val registry = ServiceRegistry.instance
                while (!registry.isReady()) {
                    delay(50)
                }
                instance = registry.retrofit().create(MatchApi::class.java)
            }
            return instance
        }
    }
}
