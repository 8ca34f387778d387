package app.chat.session

import android.content.Context
import app.network.NetworkConfig
import app.common.payload.PayloadEncoder
import app.features.user.ProfileApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

fun uploadImage(
    context: Context,
    sid: String?,
    path: String,
    chatId: String
): suspend (String) -> Any? = { currentSid ->
    val gson = NetworkConfig.gsonFactory.create()
    val json = gson.toJson(java.util.Collections.singletonMap("sid", sid ?: currentSid))
    val data = PayloadEncoder.encode(context, json)

    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)
    builder.addFormDataPart("__data", data)

    val filename = com.blankj.utilcode.util.FileUtils.getFileName(path)


    val file = File(path)
    val type = "image/*".toMediaTypeOrNull()
    val requestBody = file.asRequestBody(type)
    builder.addFormDataPart("file", filename, requestBody)
    val body = builder.build()

    ProfileApi.getInstance().uploadFile(chatId, body)
}
