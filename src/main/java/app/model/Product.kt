package app.model

import com.google.gson.annotations.SerializedName

/**
 * A product of the app config (coins or VIP): its sn, what it gives and its price with label; VIP
 * plans also carry the texts of their option card and whether they are chosen first.
 */
data class Product(
    @JvmField @SerializedName("sn") val sn: String,
    @JvmField @SerializedName("title") val title: String?,
    @SerializedName("count") val count: Int,
    @SerializedName("price") val price: Float,
    @JvmField @SerializedName("label") val label: String?,
    @JvmField @SerializedName("save_text") val save: String? = null,
    @JvmField @SerializedName("price_per_week") val pricePerWeek: String? = null,
    @JvmField @SerializedName("extra_info") val extraInfo: String? = null,
    /** The card chosen first (the default option). */
    @JvmField @SerializedName("is_default") val selected: Boolean = false
) {
    val isDefaultOption get() = selected

    fun hasSave() = !save.isNullOrEmpty()
}
