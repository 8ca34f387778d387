/*
 * Holds the paged list of same-city users and exposes it, the list's city value and request errors
 * as LiveData. onRefresh runs doRealRefresh under refreshMutex, and loadMore in this package takes
 * the same lock. That lock makes the two paths update pageIndex and cityUsers one at a time.
 */
package app.samecity.list

import app.analytics.Analytics.EventTracker
import app.analytics.PageType
import app.request.params.PageTypeParams
import app.samecity.ui.UserInfo
import app.ui.links.CoroutineUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pub.fury.lib.meta.ApiError
import app.error.either.Either
import app.location.LocationHelper

class SameCityViewModel : ViewModel() {

    /**
     * Last page number the server reported; each request asks for pageIndex + 1.
     */
    internal var pageIndex = 1
    internal val cityUsers = mutableListOf<UserInfo>()
    val usersLiveData = MutableLiveData<MutableList<UserInfo>>()
    val errorLiveData = MutableLiveData<String?>()
    val chatLiveData = MutableLiveData<ApiError?>()

    // The device's position as last learned, sent with each page: longitude and latitude.
    val lastSearchKey get() = LocationHelper.lastLocation?.longitude?.toString() ?: ""
    val lastFilter get() = LocationHelper.lastLocation?.latitude?.toString() ?: ""

    internal val refreshMutex = Mutex()

    suspend fun doRealRefresh(): Either<ApiError, UserList> {
        // Reset so that the request below asks for page 1 (0 + 1); the page it returns then
        // becomes the base that loadMore counts from.
        pageIndex = 0
        return CoroutineUtils.runWithSearchKey { searchKey ->
            SameCityApi.resolveApi().fetchMatches(searchKey, pageIndex + 1, lastFilter, lastSearchKey)
        }.also { listResult ->
            if (listResult.isRight) {
                val list = listResult.right
                val users = list?.users ?: emptyList()
                // Refresh replaces the whole list instead of appending to it as loadMore does.
                cityUsers.clear()
                cityUsers.addAll(users)
                usersLiveData.value = cityUsers
                errorLiveData.value = list?.city
                pageIndex = list?.page ?: throw NullPointerException()
                EventTracker.track("local_list") { PageTypeParams(pageIndex, PageType.Refresh).invoke(this) }
            }
            if (listResult.isLeft) {
                chatLiveData.value = listResult.left
                CoroutineUtils.showError(listResult.left)
            }
        }
    }

    fun onRefresh() {
        println("on city list refresh")
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            refreshMutex.withLock {
                doRealRefresh()
            }
        }
    }
}
