package app.features.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A user's full profile as the profile screens show and edit it: the list fields plus the about-me ones. */
@Parcelize
data class SessionState(
    @SerializedName("user") val user: UserInfo?,
    @SerializedName("description") val description: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("weight") val weight: String? = null,
    @SerializedName("height") val height: String? = null,
    @SerializedName("education") val education: String? = null,
    @SerializedName("occupation") val occupation: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("interests") val interests: List<String>? = null,
    @SerializedName("impressions") val impressions: List<String>? = null,
    @SerializedName("objectives") val objectives: List<String>? = null
) : Parcelable {
    fun profile() = user!!
    fun interests() = interests
    fun impressions() = impressions
    fun interestList() = interests ?: emptyList()
    fun objectiveList() = objectives ?: emptyList()
    val avatar get() = user?.avatarUrl
    val nickName get() = user?.nickname
    val age get() = user?.age ?: 0

    // start
    /** The user's id: the uid signed in, when this is the own profile. */
    val uid: Long? get() = user?.userId

    // account
    /** The greeting assistant is for women (sex 2). */
    fun isAssistantAvailable() = user?.sex == 2

    // discover
    val avatarUrl get() = user?.avatarUrl
    val name get() = user?.nickname
    /** The user to call. */
    val sessionId get() = user?.userId ?: 0L

    companion object {
        /** The profile as the editor saved it: about is the slogan, the other fields are in extra under the names modify_info posts. */
        fun of(user: UserInfo?): SessionState {
            val extra = user?.extra.orEmpty()
            val impressions = extra["impressions"]?.split(",")
            return SessionState(user, user?.slogan, null, extra["weight"], extra["height"], extra["education"], extra["occupation"], extra["region"],
                extra["interest"]?.split(",")?.filter { it.isNotEmpty() }, impressions, impressions)
        }
    }
}
