package app.likeme

import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.util.callApi
import app.util.mergeBy
import app.util.showError
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Load next page and update state
 */
fun LikeMeViewModel.loadMore() {
    viewModelScope.launch {
        // Same lock as refresh, so an append cannot land between its clear and refill.
        mutex.withLock {
            val result = callApi { token ->
                RelationshipApi.getApi().listLikedMe(token, page = nextPage + 1)
            }
            result.ifLeftThen {
                errorEvent.value = this
                showError(this)
            }
            result.ifRightThen {
                pagesLiveData.value = pages.apply {
                    // Merged into the existing list keyed on id; the LiveData receives that same
                    // list instance.
                    mergeBy(this, this@ifRightThen.list.orEmpty()) { it.id }
                }
                this@loadMore.nextPage = this.nextPage
            }
        }
    }
}
