package app.chat.session

import android.content.Context
import app.network.NetworkConfig
import crypto.encrypt
import app.features.user.UploadResult
import app.network.ApiResponse
import retrofit2.Call
import app.features.user.ProfileApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * A null sid falls back to the step's argument: with sid null and currentSid "abc", {"sid":"abc"}
 * is encrypted. Only the Call is built here, so nothing goes out until the caller executes or
 * enqueues it, and OkHttp reads the file at that point.
 */
fun uploadImage(
    context: Context,
    sid: String?,
    path: String,
    chatId: String
): suspend (String) -> Call<ApiResponse<UploadResult>> = { currentSid ->
    val gson = NetworkConfig.gsonFactory.create()
    val json = gson.toJson(java.util.Collections.singletonMap("sid", sid ?: currentSid))
    val data = encrypt(context, json)

    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)
    builder.addFormDataPart("__data", data)

    val filename = com.blankj.utilcode.util.FileUtils.getFileName(path)


    val file = File(path)
    val type = "image/*".toMediaTypeOrNull()
    val requestBody = file.asRequestBody(type)
    builder.addFormDataPart("file", filename, requestBody)
    val body = builder.build()

    ProfileApi.getApi().uploadFile(chatId, body)
}
