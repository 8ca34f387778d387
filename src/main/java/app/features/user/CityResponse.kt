package app.features.user

import com.google.gson.annotations.SerializedName

/** One page of users near the viewer (sns/idateon/local): the page number, its limit and the viewer's city. */
data class CityResponse(
    @SerializedName("user_list") val list: List<UserInfo>?,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val total: Int,
    @SerializedName("city") val cityName: String?
)
