package app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A way to pay listed in the app config: payType picks the pay action, payTypeSn goes into the
 * order and payPrice is the checkout path the web actions post the order to.
 */
@Parcelize
data class PayMethod(
    @JvmField @SerializedName("id") val id: String?,
    @SerializedName("pay_type") val payType: String?,
    @SerializedName("pay_type_sn") val payTypeSn: String?,
    @SerializedName("pay_price") val payPrice: String?,
    @JvmField @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("is_default") val isDefault: Boolean
) : Parcelable
