package app.model

import com.google.gson.annotations.SerializedName

/** A product of the app config (coins or VIP): its sn, what it gives and its price with label. */
data class Product(
    @SerializedName("sn") val sn: String,
    @SerializedName("title") val title: String?,
    @SerializedName("count") val count: Int,
    @SerializedName("price") val price: Float,
    @SerializedName("label") val label: String?
)
