/*
 * Declares a Retrofit service that posts a form with a session id and a page number and gets back
 * one page of call records wrapped in ApiResponse. The companion builds one shared instance on
 * first use, suspending in 50 ms steps until the service registry reports ready. The nested
 * parcelable classes map the JSON "list" array and, for each entry, the user info, minutes, time
 * and coins.
 */
package app.callrecord.api

import android.os.Parcelable
import app.features.user.UserInfo
import app.network.ApiResponse
import app.network.ServiceRegistry
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CallRecordApi {

    @FormUrlEncoded
    @POST("account/call_bill_list")
    fun fetchCallRecords(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<CallRecordList>>

    companion object {

        // Stays unset until getApi runs, so reading it directly before then throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: CallRecordApi

        // Waits until the service registry is ready, then creates the service once
        suspend fun getApi(): CallRecordApi {
            if (!::DEFAULT.isInitialized) {
                val registry = ServiceRegistry.instance
                // There is no timeout, so if the registry never becomes ready the caller stays
                // suspended here.
                while (!registry.isReady()) {
                    delay(50)
                }
                DEFAULT = registry.retrofit().create(CallRecordApi::class.java)
            }
            return DEFAULT
        }
    }

    @Parcelize
    data class CallRecordList(
        @SerializedName("list") val recordList: List<CallRecord>
    ) : Parcelable

    @Parcelize
    data class CallRecord(
        @SerializedName("user_info") val userInfo: UserInfo,
        @SerializedName("minute") val durationMinute: Int,
        @SerializedName("time") val time: String,
        @SerializedName("coin") val coins: Int
    ) : Parcelable
}
