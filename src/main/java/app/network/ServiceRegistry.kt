package app.network

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Retrofit client of the REST backend. The API interfaces wait until setup has run;
 * the hosts come from NetworkConfig's settings. Each interface keeps the proxy it made first, so
 * setup runs once (at start, or in a test before the first call).
 */
object ServiceRegistry {
    lateinit var contentHost: String
    private var retrofit: Retrofit? = null

    val instance get() = this

    fun setup(context: Context, apiHost: String = NetworkConfig.apiHost, contentHost: String = NetworkConfig.contentHost) {
        this.contentHost = contentHost
        val client = OkHttpClient.Builder().addInterceptor(ClientParamsInterceptor(context, apiHost)).build()
        retrofit = Retrofit.Builder().baseUrl(apiHost).client(client)
            .addConverterFactory(GsonConverterFactory.create(NetworkConfig.gson())).build()
    }

    fun isReady() = retrofit != null

    fun retrofit() = retrofit ?: throw IllegalStateException("ServiceRegistry is not set up")
}
