package app.gift

import com.google.gson.annotations.SerializedName

/** A gift of the app config: id sent with the gift, sn, title, icon and its price in coins. */
data class GiftSpec(
    @JvmField @SerializedName("id") val id: String,
    @JvmField @SerializedName("sn") val sn: String,
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("icon") val icon: String?,
    @JvmField @SerializedName("price") val price: Int
)
