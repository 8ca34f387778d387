/*
 * Holds the state of the friends screen. refresh reloads the first page of friends from
 * RelationshipApi under a mutex, then either replaces the shared friends list and publishes it, or
 * publishes the error and shows it. Loading more pages is handed to FriendsLoadMoreJob, which gets
 * this view model and so can reach pageIndex and friends. Recommendations are fetched separately
 * into recommendLiveData.
 */
package app.friends

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.features.user.UserInfo
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pub.fury.lib.meta.ApiError

class FriendsViewModel : ViewModel() {

    /**
     * Page number the backend last returned; refresh resets it to 0, so the request asks for page
     * 1.
     */
    var pageIndex = 0
    val friends: MutableList<UserInfo> = ArrayList<UserInfo>()
    val friendsLiveData = MutableLiveData<List<UserInfo>>()
    val errorLiveData = MutableLiveData<ApiError>()
    val mutex = Mutex()
    val recommendLiveData = MutableLiveData<List<UserInfo>>()

    fun refresh() {
        viewModelScope.launch {
            // The lock keeps a concurrent refresh from interleaving its reset of pageIndex and its
            // rewrite of friends.
            mutex.withLock {
                pageIndex = 0
                val result = CoroutineUtils.runWithSearchKey {
                    RelationshipApi.getApi().listFriends(
                        sid = it,
                        page = pageIndex + 1,
                    )
                }
                if (result.isLeft) {
                    val error = result.left
                    errorLiveData.value = error
                    CoroutineUtils.showError(error)
                }
                if (result.isRight) {
                    val paged = result.right
                    friends.clear()
                    friends.addAll(paged!!.users ?: emptyList())
                    // The value is the same list instance as friends, not a copy.
                    friendsLiveData.value = friends
                    // The next page request builds on this value; for example, it is 1 after a
                    // first-page response.
                    pageIndex = paged.page
                }
            }
        }
    }

    // chatlist
    suspend fun loadMoreFriends() = FriendsLoadMoreJob(this).run()

    /** The users recommended while there are no friends: the backend's first page near the last known location. */
    suspend fun loadRecommendUser() {
        val location = app.location.LocationHelper.lastLocation
        val result = CoroutineUtils.runWithSearchKey {
            // With no known location, empty strings are sent for latitude and longitude.
            RelationshipApi.getApi().recommendUsers(it, 1, location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "")
        }
        if (result.isLeft) CoroutineUtils.showError(result.left)
        // A null users field becomes an empty list.
        if (result.isRight) recommendLiveData.value = result.right.users ?: emptyList()
    }
}
