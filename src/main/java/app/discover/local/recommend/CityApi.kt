/*
 * Declares a Retrofit form POST that fetches one page of local users for a session id and a
 * latitude/longitude pair. It also lazily builds a single shared implementation from
 * ServiceRegistry.
 */
package app.discover.local.recommend

import app.features.user.CityResponse
import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CityApi {
    /**
     * All four values go as form fields, with the coordinates sent as strings.
     */
    @FormUrlEncoded
    @POST("sns/idateon/local")
    fun loadLocalUsers(@Field("sid") sid: String, @Field("page") page: Int, @Field("latitude") latitude: String, @Field("longitude") longitude: String): Call<ApiResponse<CityResponse>>

    companion object {
        lateinit var DEFAULT: CityApi

        suspend fun default(): CityApi {
            // The polling loop below has no timeout, so a first caller stays suspended until
            // isReady() returns true.
            if (!::DEFAULT.isInitialized) {
                val registry = ServiceRegistry
                // wait until the registry has its client ready
                while (!registry.isReady()) {
                    delay(50L)
                }
                // The instance is cached here, so later calls return it without touching the
                // registry.
                DEFAULT = registry.retrofit().create(CityApi::class.java)
            }

            return DEFAULT
        }
    }
}
