package app.data.remote.model

import android.os.Parcelable
import app.model.Product
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The payment part of the app config: the products and the charge options shown for them. */
data class GiftPayment(
    @JvmField @SerializedName("gifts") val gifts: List<GiftPrice>?,
    @JvmField @SerializedName("alt_gifts") val altGifts: List<GiftPrice>?,
    @JvmField @SerializedName("prices") val prices: List<Product>?,
    @JvmField @SerializedName("products") val products: List<Product>?,
    @JvmField @SerializedName("extra_products") val extraProducts: List<Product>?,
    @JvmField @SerializedName("male") val male: List<Product>?,
    @JvmField @SerializedName("female") val female: List<Product>?
)

/** One charge option: the product sn with the texts shown for it (price, title, saving). */
@Parcelize
data class GiftPrice(
    @JvmField @SerializedName("sn") val sn: String,
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("price") val price: String?,
    @JvmField @SerializedName("save_text") val saveText: String?,
    @JvmField @SerializedName("is_default") val isDefault: Boolean
) : Parcelable
