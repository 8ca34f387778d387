/*
 * Keeps a paged list of nearby users and publishes it, the city name and any errors through
 * LiveData. doRealRefresh sets page back to 0, fetches page 1 through CityApi and replaces the
 * contents of cities. loadMoreCoroutine in LoadMoreCoroutine.kt appends the next page to the same
 * list. page, cities, filterTag and sortOrder are shared by both paths, and refreshMutex keeps the
 * two from running at once.
 */
package app.discover.local.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.PageType
import app.request.params.PageTypeParams
import app.ui.links.CoroutineUtils
import app.error.either.Either
import app.features.user.CityResponse
import app.features.user.UserInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pub.fury.lib.meta.ApiError

class CityViewModel : ViewModel() {
    /**
     * Holds the page number from the last successful response, and each request asks for page + 1.
     */
    var page = 1

    /**
     * Refresh clears and refills this backing list, and load-more appends to it; citiesLiveData is
     * then set to this same instance.
     */
    val cities = mutableListOf<UserInfo>()
    val citiesLiveData = MutableLiveData<List<UserInfo>>()
    val cityNameLiveData = MutableLiveData<String>()

    val toastLiveData = MutableLiveData<ApiError>()
    /**
     * onRefresh and loadMoreCoroutine both hold this lock, so page and cities are never updated by
     * two requests at once.
     */
    val refreshMutex = Mutex()

    /**
     * filterTag and sortOrder go unchanged into every loadLocalUsers call, so a change applies
     * from the next refresh or load-more.
     */
    @JvmField
    var filterTag = ""
    @JvmField
    var sortOrder = ""

    suspend fun doRealRefresh(): Either<ApiError, CityResponse> {
        // Set to 0 so the request asks for page 1 (0 + 1); on success page is then taken from the
        // response.
        page = 0
        val result =
            CoroutineUtils.runWithSearchKey { currentUser ->
                CityApi.default().loadLocalUsers(
                    currentUser,
                    page + 1,
                    sortOrder,
                    filterTag
                )
            }

        // On success the old entries are thrown away, unlike load-more, and analytics records the
        // page as PageType.Refresh.
        if (result.isRight) {
            val cityResponse = result.rightValue
            val realCities = cityResponse?.list ?: emptyList()
            cities.clear()
            cities.addAll(realCities)
            citiesLiveData.value = cities
            cityNameLiveData.value = cityResponse?.cityName
            page = cityResponse!!.page

            Analytics.track("local_list") { PageTypeParams(page, PageType.Refresh).invoke(this) }
        }

        // On failure page stays 0 and the list keeps its old contents.
        if (result.isLeft) {
            val apiError = result.leftValue!!
            toastLiveData.value = apiError
            CoroutineUtils.showError(apiError)
        }
        return result

    }

    fun onRefresh() {
        println("on city list refresh")
        // viewModelScope cancels the job when the ViewModel is cleared, and the lock makes it wait
        // for any load-more still running.
        viewModelScope.launch {
            refreshMutex.withLock {
                doRealRefresh()
            }
        }
    }

    fun markUserById(userId: Long) {
        val citiesArg = citiesLiveData.value ?: return
        // Reads the published value rather than cities, and returns without change if nothing is
        // published or no user matches.
        val index = citiesArg.indexOfFirst { it.userId == userId }
        if (index == -1) { return }
        // Replace the user with a marked copy at the same position
        val newCities = mutableListOf<UserInfo>().apply {
            addAll(citiesArg)
            val userToUpdate = removeAt(index)
            add(index, userToUpdate.copy(isFriend = true))
        }
        citiesLiveData.value = newCities
    }


    // start
    /** Setters for the two fields, which stand as fields for the home screen's location check. */
    fun setFilterTag(value: String) { filterTag = value }

    fun setSortOrder(value: String) { sortOrder = value }

    // discover
    /** The listed users (citiesLiveData). */
    val userList get() = citiesLiveData
}
