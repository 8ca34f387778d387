/*
 * Loads the next page of same-city users for SameCityViewModel and merges it into the list state
 * that refresh also fills. A successful page appends its users, publishes the list again, records
 * the page number and tracks a load-more event. A failure publishes the error and shows it.
 */
package app.samecity.list

import app.analytics.Analytics.EventTracker
import app.analytics.PageType
import app.request.params.PageTypeParams
import app.samecity.ui.UserInfo
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.sync.withLock

internal suspend fun SameCityViewModel.loadMore() {
    // Takes the same mutex as onRefresh, so a refresh cannot reset pageIndex or clear cityUsers in
    // the middle of an append.
    refreshMutex.withLock {
        CoroutineUtils
            .runWithSearchKey { searchKey ->
                SameCityApi.resolveApi().fetchMatches(searchKey, pageIndex + 1, lastFilter, lastSearchKey)
            }
            .also { listResult ->
                if (listResult.isRight) {
                    val list = listResult.right
                    val users = list?.users ?: emptyList()
                    CoroutineUtils.appendAll(
                        cityUsers,
                        users,
                        UserInfo::userId
                    )
                    usersLiveData.value = cityUsers
                    errorLiveData.value = list?.city
                    // The next call asks for this page plus one; a success that has no body throws
                    // here.
                    pageIndex = list?.page ?: throw NullPointerException()
                    EventTracker.track("local_list") { PageTypeParams(pageIndex, PageType.Loadmore).invoke(this) }
                    // a page shorter than the limit means there is nothing left to load
                    list?.users?.takeIf { it.size == list.limit } ?: ToastUtils.showShort("No more data")
                }
                if (listResult.isLeft) {
                    chatLiveData.value = listResult.left
                    CoroutineUtils.showError(listResult.left)
                }
            }
    }
}
