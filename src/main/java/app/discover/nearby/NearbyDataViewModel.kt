/*
 * Serves one nearby user per call from two lists, "near" and "far", each filled lazily by a
 * form-encoded POST whose distance field picks the list. getData reads the stored coordinates and
 * holds a mutex while it hands off to getNearData or getFarData. Each of those fetches only when
 * its list is empty, appends the users it gets or shows the error, then rotates the list. The
 * Retrofit service is built once the registry is ready and is cached in a companion.
 */
package app.discover.nearby

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.ViewModel
import app.features.user.UserInfo
import app.network.ApiResponse
import app.network.ServiceRegistry
import app.ui.links.CoroutineUtils
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class NearbyDataViewModel : ViewModel() {

    /**
     * Read only by getData, which sends an empty string for a coordinate that is still null.
     */
    var latitude: String? = null
    var longitude: String? = null

    /**
     * getData holds mutex while either list is read or changed; getFarData and getNearData take no
     * lock of their own.
     */
    private val farList = mutableListOf<UserInfo>()
    private val nearList = mutableListOf<UserInfo>()
    private val mutex = Mutex()

    interface NearbyApi {
        @FormUrlEncoded
        @POST("sns/nearby")
        fun fetchNearby(
            @Field("sid") sid: String?,
            @Field("latitude") latitude: String?,
            @Field("longitude") longitude: String?,
            @Field("distance") distance: String?,
        ): Call<ApiResponse<UserListResp>>

        companion object {

            // Stays null until getApi first builds the service; after that, getApi returns it
            // without checking the registry.
            private var cachedApi: NearbyApi? = null

            suspend fun getApi(): NearbyApi {
                val cachedApi = cachedApi
                if (cachedApi != null) {
                    return cachedApi
                }
                val serviceRegistry = ServiceRegistry.instance
                // Wait until the registry is ready before creating the service
                while (!serviceRegistry.isReady()) {
                    // Polls every 50 ms, so the caller stays suspended for as long as the registry
                    // is not ready.
                    delay(50L)
                }
                return serviceRegistry.retrofit().create(NearbyApi::class.java)
                    .also { Companion.cachedApi = it }
            }
        }
    }

    data class UserListResp(
        @SerializedName("user_list") val userList: List<UserInfo>? = null
    ): Parcelable {

        /**
         * Layout is a presence flag, then the size, then each user, so two users write 1, 2, user,
         * user, and a null list writes just 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val userList = userList
            if (userList != null) {
                parcel.writeInt(1)
                with (parcel) {
                    writeInt(userList.size)
                    for (userInfo in userList) {
                        writeParcelable(userInfo, flags)
                    }
                }
            } else parcel.writeInt(0)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "UserListResp(userInfoList=$userList)"

        class UserListRespCreator : Parcelable.Creator<UserListResp>{
            override fun createFromParcel(parcel: Parcel): UserListResp {
                var userList: ArrayList<UserInfo>? = null
                // A zero flag gives UserListResp(null), so a null list stays distinct from an
                // empty one after the round trip.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    userList = ArrayList<UserInfo>(count).apply {
                        for (i in (0 until count)) {
                            // The !! throws if the parcel holds a null entry where a user is
                            // expected.
                            add(parcel.readParcelable(UserListResp::class.java.getClassLoader())!!)
                        }
                    }
                }
                return UserListResp(userList)
            }

            override fun newArray(size: Int): Array<UserListResp?> = arrayOfNulls<UserListResp>(size)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<UserListResp> = UserListRespCreator() as Parcelable.Creator<UserListResp>
        }
    }

    suspend fun getFarData(
        latitude: String,
        longitude: String
    ): UserInfo? {
        // Fetches only while the list is empty, so once it is filled, new coordinates have no
        // effect on it.
        if (farList.isEmpty()) {
            val a = CoroutineUtils.runWithSearchKey { sid: String ->
                NearbyApi.getApi().fetchNearby(sid, latitude, longitude, "far")
            }
            // A successful response with a null userList adds nothing, so the check below returns
            // null.
            if (a.isRight) {
                a.right?.userList?.let { CoroutineUtils.appendAll(farList, it, ItemValueGetter.INSTANCE) }
            }
            if (a.isLeft) {
                a.left!!.let { CoroutineUtils.showError(it) }
            }
        }
        // Rotation example: with [A, B, C] this returns A and leaves [B, C, A], so the next call
        // returns B.
        if (farList.isEmpty()) {
            Log.i("NEARBY", "farList.isEmpty()")
            return null
        }
        // Move the first user to the end so successive calls cycle through the list
        return farList.removeAt(0).apply { farList.add(this) }
    }

    suspend fun getNearData(
        latitude: String,
        longitude: String
    ): UserInfo? {
        // Mirrors getFarData, but sends "near" and appends with ItemLabelGetter instead of
        // ItemValueGetter.
        if (nearList.isEmpty()) {
            val a = CoroutineUtils.runWithSearchKey { sid: String ->
                NearbyApi.getApi().fetchNearby(sid, latitude, longitude, "near")
            }
            if (a.isRight) {
                a.right?.userList?.let { CoroutineUtils.appendAll(nearList, it, ItemLabelGetter.INSTANCE) }
            }
            if (a.isLeft) {
                a.left!!.let { CoroutineUtils.showError(it) }
            }
        }
        if (nearList.isEmpty()) {
            Log.i("NEARBY", "nearList.isEmpty()")
            return null
        }
        // Move the first user to the end so successive calls cycle through the list
        return nearList.removeAt(0).apply { nearList.add(this) }
    }

    suspend fun getData(isNear: Boolean): UserInfo? {

        val latitude = latitude ?: ""
        val longitude = longitude ?: ""

        // The return inside withLock leaves getData and releases the mutex, so two calls never
        // fetch or rotate at the same time.
        mutex.withLock {
            return if (isNear) getNearData(latitude, longitude) else getFarData(latitude, longitude)
        }
    }
}
