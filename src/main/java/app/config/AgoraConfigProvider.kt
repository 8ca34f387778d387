package app.config

import app.data.remote.model.GiftPayment
import app.gift.GiftSpec
import app.model.PayMethod
import app.model.Product
import app.network.ApiResponse
import app.network.ServiceRegistry
import app.ui.links.CoroutineUtils
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.delay
import pub.fury.lib.meta.Result
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app configuration the backend serves at app/config (prices, pay methods and products, gifts,
 * call costs, VIP options, the RTC app id, the latest version). [load] fetches it; until then
 * [config] is null and callers use their own defaults.
 */
object AgoraConfigProvider {
    @JvmField
    var config: AgoraConfig? = null

    // payment
    val agoraConfig get() = config

    /** Coins per minute of a voice call. */
    @JvmStatic
    fun getPrice(): Int = config?.voiceCall?.price ?: 260

    /** Coins per minute of a video call. */
    @JvmStatic
    fun videoPrice(): Int = config?.videoCall?.price ?: 700

    @JvmStatic
    fun outgoingCoinsPerMinute(): Int = config?.callReminder?.outgoing?.coinsPerMinute ?: getPrice()

    @JvmStatic
    fun incomingCoinsPerMinute(): Int = config?.callReminder?.incoming?.coinsPerMinute ?: getPrice()

    /** Fetches the config for the session and keeps it in [config]. */
    suspend fun load(): Result<AgoraConfig> = CoroutineUtils.apiRequest { sid -> ConfigApi.getApi().config(sid) }.also { result ->
        result.getValue()?.let { config = it }
    }

    // session
    /** The gift of the config with this id. */
    fun findGift(id: Long): app.gift.GiftSpec? = config?.gifts?.firstOrNull { it.id == id.toString() }
}

interface ConfigApi {
    companion object {
        lateinit var cachedInstance: ConfigApi

        suspend fun getApi(): ConfigApi {
            if (!::cachedInstance.isInitialized) {
                val sr = ServiceRegistry.instance; while (!sr.isReady()) { delay(50) }
                cachedInstance = sr.retrofit().create(ConfigApi::class.java)
            }
            return cachedInstance
        }
    }

    @FormUrlEncoded
    @POST("app/config")
    fun config(@Field("sid") sid: String): Call<ApiResponse<AgoraConfig>>
}

data class AgoraConfig(
    @JvmField @SerializedName("agora") val section: AgoraSection?,
    @JvmField @SerializedName("account") val account: AccountInfo?,
    @JvmField @SerializedName("payment") val payment: GiftPayment?,
    @JvmField @SerializedName("pay_methods") val payMethods: List<PayMethod>?,
    @JvmField @SerializedName("voice_call") val voiceCall: CallPrice?,
    @JvmField @SerializedName("video_call") val videoCall: CallPrice?,
    @JvmField @SerializedName("friend") val friendConfig: CallPrice?,
    @JvmField @SerializedName("contact") val contact: CallPrice?,
    @JvmField @SerializedName("call_reminder") val callReminder: CallReminder?,
    @JvmField @SerializedName("gifts") val gifts: List<GiftSpec>?,
    @JvmField @SerializedName("recharge") val recharge: Recharge?,
    @JvmField @SerializedName("vip") val vip: VipConfig?,
    @JvmField @SerializedName("latest_version") val latestVersion: LatestVersion?
)

data class AgoraSection(@JvmField @SerializedName("settings") val settings: AgoraSettings?)

data class AgoraSettings(@JvmField @SerializedName("app_id") val appId: String?)

data class AccountInfo(@JvmField @SerializedName("uid") val uid: Long?)

/** A price in coins: per minute for calls, per use for friend and contact. */
data class CallPrice(@JvmField @SerializedName("price") val price: Int)

data class CallReminder(
    @JvmField @SerializedName("outgoing") val outgoing: ReminderRule?,
    @JvmField @SerializedName("incoming") val incoming: ReminderRule?
)

data class ReminderRule(
    @JvmField @SerializedName("remind_minutes") val remindMinutes: Int,
    @JvmField @SerializedName("coins_per_minute") val coinsPerMinute: Int
)

data class Recharge(@JvmField @SerializedName("levels") val levels: List<RechargeLevel>?)

data class RechargeLevel(@JvmField @SerializedName("count") val count: Int)

data class VipConfig(
    @JvmField @SerializedName("normal_user_products") val normalUserProducts: List<Product>?,
    @JvmField @SerializedName("vip_user_products") val vipUserProducts: List<Product>?
)

data class LatestVersion(
    @JvmField @SerializedName("version_code") val versionCode: Int,
    @JvmField @SerializedName("google_play_url") val googlePlayUrl: String?,
    @JvmField @SerializedName("download_url") val downloadUrl: String?
)
