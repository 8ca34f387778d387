package app.discover.local.recommend

import app.analytics.Analytics
import app.analytics.LoadType
import core.ext.addAllBy
import app.core.showError
import app.core.withCurrentUser
import app.request.params.PageTypeParams
import app.features.user.UserInfo
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.sync.withLock

suspend fun CityViewModel.loadMoreCoroutine() {
    // Same lock as onRefresh, so a refresh cannot reset page between this request and its result.
    refreshMutex.withLock {
        val result = withCurrentUser { currentUser ->
            CityApi.defaultApi().loadLocalUsers(currentUser, page + 1, sortOrder, filterTag)
        }

        if (result.isRight) {
            val cityResponse = result.rightValue
            val realCities = cityResponse?.list ?: emptyList()
            // Appends to the loaded list rather than replacing it, keyed by UserInfo::id.
            cities.addAllBy(realCities, UserInfo::id)
            citiesLiveData.value = cities
            cityNameLiveData.value = cityResponse?.cityName
            // The next call requests the page after this one.
            page = cityResponse!!.page

            Analytics.track("local_list", PageTypeParams(page, LoadType.Loadmore))

            if (cityResponse.list?.size != cityResponse.total) {
                ToastUtils.showShort("No more data")
            }
        }

        if (result.isLeft) {
            val apiError = result.leftValue!!
            toastLiveData.value = apiError
            showError(apiError)
        }
    }
}
