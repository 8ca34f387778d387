/*
 * Declares a Retrofit form-encoded POST that fetches one page of matched users for a session id
 * and a latitude/longitude pair. It also lazily creates one shared implementation of that
 * interface once the app's service registry is ready.
 */
package app.samecity.list

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SameCityApi {

    @FormUrlEncoded
    @POST("sns/idateon/match1")
    fun fetchMatches(
        @Field("sid") sessionId: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<UserList>>

    companion object {
        lateinit var apiInstance: SameCityApi

        // Suspends, polling every 50 ms, until the registry reports ready. Later calls return the
        // stored instance at once.
        suspend fun resolveApi(): SameCityApi {
            if (!::apiInstance.isInitialized) {
                val registry = ServiceRegistry.instance

                // Wait until the registry is ready before creating the service.
                while (!registry.isReady()) {
                    delay(50)
                }
                apiInstance = registry.retrofit().create(SameCityApi::class.java)
            }
            return apiInstance
        }
    }
}
