package app.lib.meta

import app.network.ApiResponse
import app.error.either.ApiError as BackendError
import app.error.either.RequestException
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import retrofit2.Call
import retrofit2.await
import java.io.IOException

fun failure(error: ApiError): Result<Nothing> = Result.Failure(error)

/** Runs the call: the data of a successful answer, else the backend's error or the request's failure. */
suspend fun <T> Call<ApiResponse<T>>.toResult(): Result<T> = try {
  val response = await()
  if (response.isSuccess()) Result.Success(response.data as T) else failure(BackendError(response.code, response.message))
} catch (e: IOException) {
  failure(RequestException(e))
}

// payment
/** This error as a failed Result. */
fun ApiError.toResult(): Result<Nothing> = failure(this)

/** A failure as the app passes it around (pub.fury.lib.meta.ApiError). */
typealias ApiError = pub.fury.lib.meta.ApiError
