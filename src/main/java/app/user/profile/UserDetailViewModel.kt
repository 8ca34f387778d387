/*
 * Holds one user's profile screen state in LiveData fields and loads or changes it through remote
 * profile and relationship calls. refreshUserDetail fills the detail, photos, videos, tags and
 * like flag from one response, and likeUser flips the like flag. userInfo must be set before
 * either call, since both read its userId. Values are written with .value, so these calls must run
 * on the main thread.
 */
package app.user.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.either.Either
import app.features.relationship.RelationshipApi
import app.features.user.GiftItem
import app.features.user.Photo
import app.features.user.ProfileApi
import app.features.user.SessionState
import app.features.user.UserDetail
import app.features.user.UserInfo
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.ApiError

class UserDetailViewModel : ViewModel() {

    lateinit var userInfo: UserInfo

    val userDetail: MutableLiveData<SessionState> = MutableLiveData<SessionState>()
    val photos: MutableLiveData<List<Photo>> = MutableLiveData<List<Photo>>()
    val videos: MutableLiveData<List<Photo>> = MutableLiveData<List<Photo>>()
    val tags: MutableLiveData<List<GiftItem>> = MutableLiveData()
    val error = MutableLiveData<ApiError>()

    val isLike: MutableLiveData<Boolean> = MutableLiveData(false)

    suspend fun likeUser(): Either<ApiError, Boolean> {
        // A null isLike counts as not liked, so the first call sends a like.
        val currentLikeState = isLike.value ?: false
        val result = if (!currentLikeState) {

            CoroutineUtils.safeCall { token: String ->
                RelationshipApi.getApi()
                    .like(token, userInfo.userId.toString())
            }.fold({ Either.left(it) }, {
                // isLike changes only on success; on failure the error is returned and the flag is
                // left as it was.
                isLike.value = true
                Either.right(true)
            })
        } else {

            CoroutineUtils.safeCall { token: String ->
                RelationshipApi.getApi()
                    .unlike(token, userInfo.userId)
            }.fold({ Either.left(it) }, {
                isLike.value = false
                Either.right(false)
            })
        }
        return result
    }

    suspend fun refreshUserDetail(p: (suspend (UserDetail) -> Unit)?) {
        val resEither = CoroutineUtils.safeCall { token: String ->
            ProfileApi.getApi()
                .getUserDetail(token, userInfo.userId)
        }
        resEither.runOnRight {
            // A null body sets the detail, photos, videos and tags to null and isLike to false; p
            // runs only for a non-null detail, after every field is set.
            userDetail.value = it?.let { detail -> SessionState.of(detail.user) }
            photos.value = it?.photos
            videos.value = it?.videos
            tags.value = it?.tags
            isLike.value = it?.user?.isLike ?: false
            it?.let { detail -> p?.invoke(detail) }
        }.runOnLeft {
            // The error is published before handleError runs.
            error.value = it

            CoroutineUtils.handleError(it)
        }
    }
}
