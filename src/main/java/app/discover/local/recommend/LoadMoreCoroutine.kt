/*
 * Loads the next page of nearby users for a CityViewModel while holding the refreshMutex that
 * refresh also uses. It requests page + 1 with the view model's sort order and filter and merges
 * the results into cities through CoroutineUtils.appendAll. It then republishes the list and city
 * name and saves the returned page number. A failure goes to toastLiveData and
 * CoroutineUtils.showError instead.
 */
package app.discover.local.recommend

import app.analytics.Analytics
import app.analytics.PageType
import app.request.params.PageTypeParams
import app.ui.links.CoroutineUtils
import app.features.user.UserInfo
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.sync.withLock

/**
 * Suspends until refreshMutex is free, so it must be called from a coroutine.
 */
suspend fun CityViewModel.loadMoreCoroutine() {
    refreshMutex.withLock {
        val result = CoroutineUtils.runWithSearchKey { currentUser ->
            CityApi.default().loadLocalUsers(currentUser, page + 1, sortOrder, filterTag)
        }

        if (result.isRight) {
            val cityResponse = result.rightValue
            val realCities = cityResponse?.list ?: emptyList()
            // Appends to the loaded list rather than replacing it, keyed by UserInfo::userId.
            CoroutineUtils.appendAll(cities, realCities, UserInfo::userId)
            citiesLiveData.value = cities
            cityNameLiveData.value = cityResponse?.cityName
            // page moves forward only on success, so after a failure the next call asks for the
            // same page again.
            page = cityResponse!!.page

            Analytics.track("local_list") { PageTypeParams(page, PageType.Loadmore).invoke(this) }

            // Shows the toast when this response's list size differs from its total field.
            if (cityResponse.list?.size != cityResponse.total) {
                ToastUtils.showShort("No more data")
            }
        }

        if (result.isLeft) {
            val apiError = result.leftValue!!
            toastLiveData.value = apiError
            CoroutineUtils.showError(apiError)
        }
    }
}
