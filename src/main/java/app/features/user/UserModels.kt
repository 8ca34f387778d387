package app.features.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A user as lists and profiles show one; the is_* flags are as seen by the asking user. */
@Parcelize
data class UserInfo(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("sex") val sex: Int,
    @SerializedName("age") val age: Int,
    @SerializedName("is_like") val isLike: Boolean,
    @SerializedName("is_vip") val isVip: Boolean,
    @SerializedName("is_friend") val isFriend: Boolean,
    @SerializedName("is_say_hi") val isSayHi: Boolean,
    @SerializedName("is_contact") val isContact: Boolean,
    @SerializedName("say_hi_status") val sayHiStatus: Int,
    @SerializedName("height") val height: String?,
    @SerializedName("distance") val distance: String?,
    @SerializedName("online") val online: Boolean,
    @SerializedName("slogan") val slogan: String? = null,
    @SerializedName("extra") val extra: Map<String, String>? = null,
    @SerializedName("tags") val tags: List<String>? = null
) : Parcelable {
    // profile: the names the profile screens read
    val uid get() = userId
    val id get() = userId
    val name get() = nickname
    val avatar get() = avatarUrl
    val isOnline get() = online

    // discover
    /** Friends and contacts chat freely; anyone else is reached by a call first. */
    fun canChat() = isFriend || isContact

    /** A hi is sent once: not after a hi, a contact or a friendship. */
    fun canSayHi() = !(isSayHi || isContact || isFriend)
}

@Parcelize
data class Photo(
    @SerializedName("id") val id: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("small") val small: String? = null,
    @SerializedName("big") val big: String? = null,
    @SerializedName("original") val original: String? = null
) : Parcelable

/** A gift a user got, with how many of it. */
@Parcelize
data class GiftItem(
    @SerializedName("gift_id") val giftId: String?,
    @SerializedName("count") val count: Int,
    @SerializedName("sender") val sender: UserInfo? = null
) : Parcelable

data class UserDetail(
    @SerializedName("user") val user: UserInfo?,
    @SerializedName("photos") val photos: List<Photo>?,
    @SerializedName("videos") val videos: List<Photo>?,
    @SerializedName("tags") val tags: List<GiftItem>?
)

data class UserListResult(
    @SerializedName("user_list") val users: List<UserInfo>?,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int
)

/** A device the backend knows: its guest account and the code that proves the device. */
data class RegisterDeviceResult(
    @SerializedName("user_id") val uid: Long,
    @SerializedName("auth_code") val authCode: String?,
    @SerializedName("account") val account: String?
)

data class RegisterQuickResult(
    @SerializedName("user_id") val uid: Long,
    @SerializedName("sid") val sid: String?,
    @SerializedName("password") val password: String?
)

data class UserSession(
    @SerializedName("user_id") val uid: Long,
    @SerializedName("sid") val sid: String?,
    @SerializedName("is_vip") val isVip: Boolean = false
)

data class UserCoins(
    @SerializedName("balance") val balance: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("vip") val vip: Boolean,
    /** Nearby users met (the VIP's nearby top-call dialog shows while none). */
    @SerializedName("nearby_user_inproximity_interaction_count") val nearby_user_inproximity_interaction_count: Int = 0
) {
    val isVip get() = vip
}

data class RecommendSetting(@SerializedName("hidden") val hidden: Boolean)

/** The logged-in user's own profile. */
data class ProfileInfo(
    @SerializedName("session") val session: UserSession?,
    @SerializedName("user") val user: UserInfo?,
    @SerializedName("photos") val photos: List<Photo>?,
    @SerializedName("coins") val coins: UserCoins?,
    @SerializedName("recommend") val recommend: RecommendSetting?,
    @SerializedName("audit_status") val auditStatus: Int
)

data class PropsResult(@SerializedName("coins") val coins: UserCoins?)

data class UserNotice(
    @JvmField @SerializedName("title") val titleText: String?,
    @JvmField @SerializedName("content") val messageText: String?,
    @JvmField @SerializedName("time") val timestamp: Long?,
    @JvmField @SerializedName("avatar_url") val avatarUrl: String?
)

data class NoticeResult(
    @SerializedName("sn") val sn: String?,
    @SerializedName("notices") val notices: List<UserNotice>?
)

data class CallConsumeResult(
    @SerializedName("balance") val balance: Int,
    @SerializedName("cost") val cost: Int
)

/** One paid purchase: what was bought (title, amount), when, and what it cost. */
data class PurchaseLogItem(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("time") val time: String?,
    @SerializedName("money_value") val moneyValue: String?,
    @SerializedName("money_unit") val moneyUnit: String?
)

data class PurchaseLogResult(@SerializedName("items") val items: List<PurchaseLogItem>?)

data class UploadResult(
    @SerializedName("url") val url: String?,
    @SerializedName("path") val path: String?
)

// payment
/** What an action needs bought first: type 1 VIP, 2 coins, 3 the permission productId; price in coins. */
data class UserPropsMdl(
    @SerializedName("type") val type: Int,
    @SerializedName("price") val price: Int,
    @SerializedName("product_id") val productId: String
)

// session
/** The IM user as the profile screens take it; what the IM user does not carry stays empty. */
fun pb.User.UserInfo.toK0UserInfo() = UserInfo(
    userId = userId, nickname = nickname, avatarUrl = avatarUrl, sex = 0, age = 0, isLike = false, isVip = isVip,
    isFriend = isFriend, isSayHi = false, isContact = false, sayHiStatus = 0, height = null, distance = null, online = online
)

// profile
/** What must be bought before an action, under the name the profile's say hi uses. */
typealias NecessaryInfo = UserPropsMdl
