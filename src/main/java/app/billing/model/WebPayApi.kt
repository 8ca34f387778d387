/*
 * Declares a Retrofit form-encoded POST that queries a web-pay order at a URL the caller gives.
 * getApi creates one shared instance lazily, once the service registry reports that it is ready.
 */
package app.billing.model

import app.network.ApiResponse
import app.network.ServiceRegistry
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface WebPayApi {
  @POST
  @FormUrlEncoded
  fun queryOrder(@Url url: String, @Field("sid") sessionId: String, @Field("order_sn") orderSn: String): Call<ApiResponse<PayUrl>>

  companion object {
    lateinit var DEFAULT: WebPayApi

    internal suspend fun getApi(): WebPayApi {
      if (!::DEFAULT.isInitialized) {
        val registry = ServiceRegistry.instance
        // wait until the registry can hand out a Retrofit instance
        while (!registry.isReady()) {
          // Polls every 50 ms with no timeout, so getApi stays suspended until isReady returns
          // true.
          delay(50)
        }
        DEFAULT = registry.retrofit().create(WebPayApi::class.java)
      }
      return DEFAULT
    }
  }
}
