package app.core.util

import app.error.either.ApiErrorMessage
import app.error.either.ApiResultException
import app.error.either.Either
import app.error.either.Left
import app.error.either.RequestException
import app.error.either.Right
import app.network.ApiResponse
import app.network.NetworkConfig
import app.network.RemoteCallRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pub.fury.lib.meta.ApiError
import retrofit2.Call
import java.io.IOException

/**
 * Runs the backend call on the IO dispatcher. Its data comes back as Right; a refusal of the
 * backend as Left(ApiError(code, message)), a failed request as Left(RequestException).
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> withBackground(request: suspend () -> Call<ApiResponse<T>>): Either<ApiError, T?> =
    withContext(Dispatchers.IO) {
        try {
            Right(RemoteCallRunner(request).invoke().data as T?)
        } catch (e: ApiResultException) {
            Left(app.error.either.ApiError(e.code, e.message))
        } catch (e: IOException) {
            Left(RequestException(e))
        }
    }

/** As withBackground, with the session id of the signed-in user; without one, nothing is sent. */
suspend fun <T> withSession(request: suspend (String) -> Call<ApiResponse<T>>): Either<ApiError, T?> {
    val sid = NetworkConfig.sidGetter() ?: return Left(ApiErrorMessage("sid is empty"))
    return withBackground { request(sid) }
}
