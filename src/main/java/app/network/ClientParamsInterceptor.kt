/*
 * An OkHttp interceptor that, for requests to the base URL's host only, appends client id, version
 * and product query parameters. When the body is form-encoded, it also replaces the body with a
 * single encrypted field. The form fields plus a random salt are serialized to JSON, passed to
 * encrypt, and sent as a POST whose Content-Type and Content-Length match the new body.
 */
package app.network

import android.content.Context
import android.util.Log
import pub.kit.core.client.info.ClientInfoHolder
import crypto.encrypt
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class ClientParamsInterceptor(val context: Context, private val baseUrl: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //only apply interceptor for requests to the base url's host
        val base = chain.request()
        // Only the hosts are compared, so a different scheme, port or path on the same host still
        // counts as the base.
        val baseIsValid = baseUrl.toHttpUrl().host == base.url.host
        if (!baseIsValid) {
            return chain.proceed(base)
        }

        //尝试添加 query 参数
        Log.v("QUERY", "add query for ${base.url}")
        val builder = base.url.newBuilder()
        // When ClientInfoHolder has no instance, empty values are sent rather than the parameters
        // being dropped.
        builder.addQueryParameter("client_id", ClientInfoHolder.instance?.id ?: "")
        builder.addQueryParameter("client_version", ClientInfoHolder.instance?.version ?: "")
        builder.addQueryParameter("client_product", ClientInfoHolder.instance?.product ?: "")
        val baseWithQuery = builder.build()
        //尝试加密请求体
        val encryptDynamicParams = mutableMapOf<String, String>()
        val requestWithQuery = base.newBuilder().url(baseWithQuery).build()

        //only handle form url encoded body
        val requestBody = requestWithQuery.body

        // Non-form bodies, including the null body of a GET, are forwarded with the query added
        // but left unencrypted.
        val encryptSupported = requestBody is FormBody

        if (!encryptSupported) {
            return chain.proceed(requestWithQuery)
        }
        requestBody as FormBody
        //下方逻辑仅针对 x-www-form-urlencoded 生效
        for (i in 0 until requestBody.size) {
            val name = requestBody.name(i)
            val value = requestBody.value(i)

            // If a field name repeats, only its last value survives in the map.
            encryptDynamicParams[name] = value
        }

        //添加随机 _salt
        encryptDynamicParams["_salt"] = Random.nextLong(System.nanoTime()).toString()

        //generate encrypt result
        val encrypted = NetworkConfig.gson().toJson(encryptDynamicParams).let {
            encrypt(context, it)
        }
        //创建加密请求体
        val encryptedBody = FormBody.Builder().apply {
            add("__data", encrypted)
        }.build()

        //添加 header 并且把加密信息设置到 body 体
        return chain.proceed(requestWithQuery.newBuilder().apply {
            encryptedBody.contentLength().run {
                // A length of -1 means unknown, and in that case no Content-Length header is set.
                if (this != -1L) {
                    header("Content-Length", toString())
                }
            }
            header("Content-Type", encryptedBody.contentType().toString())
            // The request becomes a POST whatever its original method was.
            method("POST", encryptedBody)
        }.build())
    }
}
