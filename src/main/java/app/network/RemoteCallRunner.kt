/*
 * Builds a Retrofit call through the factory, awaits it, and wraps the response data in
 * ApiSuccess2. On failure it throws ApiResultException with the response code and message, or "api
 * error" when the message is null. A supplied predicate decides success; otherwise
 * ApiResponse.isSuccess decides.
 */
package app.network

import android.util.Log
import app.error.either.ApiResultException
import app.error.either.ApiSuccess2
import retrofit2.Call
import retrofit2.await

class RemoteCallRunner(
        private val requestFactory: suspend () -> Call<out ApiResponse<*>>,
        private val predicate: (ApiResponse<*>.() -> Boolean)? = null
) {

    suspend operator fun invoke(): ApiSuccess2<Any?> {
        val request = requestFactory()
        val result = request.await()

        if (NetworkConfig.debug) {
            Log.v("API", result.toString())
        }

        return predicate?.let {
            if (it(result)) ApiSuccess2(result.data)
            else throw ApiResultException(result.code, "", result.message ?: "api error")
        } ?: if (ResultSuccessCheck(result)) ApiSuccess2(result.data)
        else throw ApiResultException(result.code, "", result.message ?: "api error")
    }

    /**
     * A function object delegating to the isSuccess member reference, used as the default check.
     */
    private object ResultSuccessCheck : (ApiResponse<*>) -> Boolean by ApiResponse<*>::isSuccess
}
