package app.network

import com.google.gson.annotations.SerializedName

/** The backend's answer envelope: code 1 is success, else message tells the failure. */
class ApiResponse<T>(
    @JvmField @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?
) {
    fun isSuccess() = code == 1

    override fun toString() = "ApiResponse(code=$code, message=$message, data=$data)"
}
