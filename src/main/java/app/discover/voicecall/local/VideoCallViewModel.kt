/*
 * Holds the state of a location-based user list: a mutable backing list, LiveData for that list,
 * the city title and the last error, and the current page number. Refresh and the load-more
 * extension send the same API call with the current location. Both take the shared mutex, so only
 * one coroutine at a time writes a page result into items and page.
 */
package app.discover.voicecall.local

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.PageType
import app.ui.links.CoroutineUtils
import app.request.params.PageTypeParams
import app.samecity.ui.UserInfo
import app.error.either.Either
import app.location.LocationHelper
import pub.fury.lib.meta.ApiError
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VideoCallViewModel : ViewModel() {
    var page: Int = 1
    // data is final, source is mutable
    val items = arrayListOf<UserInfo>()
    val itemsLiveData = MutableLiveData<List<UserInfo>>()
    val title = MutableLiveData<String?>()
    val error = MutableLiveData<ApiError>()

    // keeps refresh and load-more from running at the same time
    val mutex = Mutex()

    // The device's position as last learned, sent with each page: longitude and latitude.
    val region get() = LocationHelper.lastLocation?.longitude?.toString() ?: ""
    val keyword get() = LocationHelper.lastLocation?.latitude?.toString() ?: ""


    /**
     * Refresh first page and replace all list.
     */
    suspend fun doRealRefresh(): Either<ApiError, UserListResponse> {
        // Setting page to 0 makes the request below ask for page 1, and the page number from the
        // server then replaces it.
        page = 0
        val result = CoroutineUtils.runWithSearchKey { MatchApi.getApi().fetchMatches(it, page + 1, keyword, region) }
        if(result.isRight){
            val response = result.right
            val list = response?.userList ?: listOf()
            items.clear()
            items.addAll(list)
            // The same ArrayList instance is posted each time, and later load-more calls change it
            // in place.
            itemsLiveData.value = items
            title.value = response?.city
            page = response!!.page
            Analytics.EventTracker.track("local_list") { PageTypeParams(page, PageType.Refresh).invoke(this) }
        }
        if(result.isLeft) {
            val apiError = result.left
            error.value = apiError
            CoroutineUtils.showError(apiError)
        }
        // The result is returned so that a caller awaiting the refresh can act on success or
        // failure.
        return result
    }

    fun onRefresh(){
        println("on city list refresh")
        viewModelScope.launch {
            mutex.withLock {
                doRealRefresh()
            }
        }
    }

}
