package app.features.relationship

import com.google.gson.annotations.SerializedName

/** The answer to a friend request or greeting: what must be bought first, if anything. */
data class AddFriendResult(
    @SerializedName("required_props") val requiredProps: app.features.user.UserPropsMdl?,
    @SerializedName("is_friend") val isFriend: Boolean
)

data class StartChatResult(@SerializedName("chat_id") val chatId: Long)
