package app.core

import app.network.ApiResponse
import app.ui.links.CoroutineUtils
import retrofit2.Call

/** Runs a session call (CoroutineUtils.apiRequest): its data as a Success, a refused or failed call as a Failure. */
suspend fun <T> requestWithToken(request: suspend (String) -> Call<out ApiResponse<T>>) = CoroutineUtils.apiRequest(request)
