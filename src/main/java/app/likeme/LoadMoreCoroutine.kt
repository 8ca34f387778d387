/*
 * Asks for the page after nextPage and merges its users into the view model's list, holding the
 * same mutex as refresh.
 */
package app.likeme

import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Load next page and update state
 */
fun LikeMeViewModel.loadMore() {
    viewModelScope.launch {
        mutex.withLock {
            val result = CoroutineUtils.runWithSearchKey { token ->
                RelationshipApi.getApi().listLikedMe(token, page = nextPage + 1)
            }
            result.ifLeftThen {
                errorEvent.value = this
                CoroutineUtils.showError(this)
            }
            result.ifRightThen {
                pagesLiveData.value = pages.apply {
                    // The merge is keyed by userId. The response's page then becomes nextPage, so
                    // after page 1 loads, the next call asks for page 2.
                    CoroutineUtils.mergeList(this, this@ifRightThen.users.orEmpty()) { it.userId }
                }
                this@loadMore.nextPage = this.page
            }
        }
    }
}
