/*
 * Retrofit interface that posts sid and order_sn as form fields to a URL given by the caller and
 * returns a Call for an ApiResponse holding a PayUrl. Its companion builds one shared instance
 * from ServiceRegistry when first asked.
 */
package pub.fury.payment.danapay

import kotlinx.coroutines.delay
import app.network.ApiResponse
import app.network.ServiceRegistry
import app.billing.model.PayUrl
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface DanaPayApi {
    companion object {
        lateinit var DEFAULT: DanaPayApi

        suspend fun default(): DanaPayApi {
            // Only the first call builds the instance; later calls return the stored DEFAULT
            // directly.
            if (!::DEFAULT.isInitialized) {
                val registry = ServiceRegistry.instance
                // wait until the service registry can create API instances
                while (!registry.isReady()) {
                    // Checks again every 50 ms, suspending without blocking the thread, until the
                    // registry is ready.
                    delay(50)
                }
                DEFAULT = registry.retrofit().create(DanaPayApi::class.java)
            }
            return DEFAULT
        }
    }

    @POST
    @FormUrlEncoded
    fun requestCheckout(
        @Url url: String,
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String
    ): Call<ApiResponse<PayUrl>>
}
