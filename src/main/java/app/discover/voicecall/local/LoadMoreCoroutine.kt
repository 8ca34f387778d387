/*
 * Loads the next page of nearby users and appends it to the list held by VideoCallViewModel. It
 * runs under the view model's mutex, so it cannot overlap a refresh. On success it publishes the
 * grown list, the city title and the new page number, and records a load-more event. On failure it
 * stores and shows the error.
 */
package app.discover.voicecall.local

import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.PageType
import app.ui.links.CoroutineUtils
import app.request.params.PageTypeParams
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

fun VideoCallViewModel.onLoadMore(){
    viewModelScope.launch {
        mutex.withLock {
            // page + 1 asks for the page after the last one stored, and page changes only after a
            // successful response.
            val result = CoroutineUtils.runWithSearchKey { MatchApi.getApi().fetchMatches(it, page + 1, keyword, region) }
            if(result.isRight){
                val response = result.right
                val list = response?.userList ?: listOf()
                CoroutineUtils.appendAll(items, list){it}
                itemsLiveData.value = items
                title.value = response?.city
                page = response!!.page
                Analytics.EventTracker.track("local_list") { PageTypeParams(page, PageType.Loadmore).invoke(this) }
                if(response.userList?.size == response.limit){
                    // can load more
                }else{
                    ToastUtils.showShort("No more data")
                }
            }
            if(result.isLeft) {
                val apiError = result.left
                error.value = apiError
                CoroutineUtils.showError(apiError)
            }
        }
    }
}
