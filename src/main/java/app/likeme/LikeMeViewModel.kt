/*
 * Keeps the list of users who liked the current user and loads it page by page. refresh starts
 * over from the first page, and the loadMore extension adds the next page. Both hold mutex while
 * they read nextPage and write pages. Errors go to errorEvent and are also shown. A successful
 * load updates pages and publishes that same list through pagesLiveData.
 */
package app.likeme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.features.user.UserInfo
import pub.fury.lib.meta.ApiError
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LikeMeViewModel : ViewModel() {
    val errorEvent = MutableLiveData<ApiError?>()
    val pages: MutableList<UserInfo> = mutableListOf()
    val pagesLiveData: MutableLiveData<List<UserInfo>> = MutableLiveData()
    var nextPage: Int = 0
    /**
     * Guards nextPage and pages between refresh and loadMore, and each holds it for the whole
     * request and update, so only one load runs at a time.
     */
    val mutex = Mutex()

    fun refresh() {
        viewModelScope.launch {
            mutex.withLock {
                // Setting this to 0 makes the request ask for page 1. If the refresh fails,
                // nextPage stays 0, so the next loadMore also asks for page 1.
                nextPage = 0
                val result = CoroutineUtils.runWithSearchKey { token ->
                    RelationshipApi.getApi().listLikedMe(token, page = nextPage + 1)
                }
                result.ifLeftThen {
                    errorEvent.value = this
                    CoroutineUtils.showError(this)
                }
                result.ifRightThen {
                    pagesLiveData.value = pages.apply {
                        pages.clear()
                        addAll(this@ifRightThen.users.orEmpty())
                    }
                    this@LikeMeViewModel.nextPage = this.page
                }
            }
        }
    }

    suspend fun sayHiToUser(user: UserInfo) {
        val result = CoroutineUtils.apiRequest { token ->
            RelationshipApi.getApi()
                .sayHi(
                    token,
                    user.userId.toString(),
                    "",
                    ""
                )
        }

        result.onErrorAsync {
            CoroutineUtils.showError(it)
        }
        result.handleAsync(null) {
            CoroutineUtils.showToast("Greeting sent")
            // refresh launches its own coroutine, so sayHiToUser returns without waiting for the
            // list to reload.
            refresh()
        }
    }

    // chatlist
    /** Reloads the list from its first page. */
    fun reload() = refresh()
}
