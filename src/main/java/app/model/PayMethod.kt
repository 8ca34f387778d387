package app.model

import com.google.gson.annotations.SerializedName

/** A way to pay listed in the app config: payType picks the action, sn goes into the order. */
data class PayMethod(
    @SerializedName("sn") val sn: String?,
    @SerializedName("pay_type") val payType: String?,
    @SerializedName("name") val name: String?,
    @JvmField @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("is_default") val isDefault: Boolean
)
