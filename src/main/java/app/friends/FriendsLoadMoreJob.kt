/*
 * Fetches the next page of friends and merges it into the view model. Errors go to errorLiveData,
 * and the merged list goes to friendsLiveData.
 */
package app.friends

import app.features.relationship.RelationshipApi
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.sync.withLock

class FriendsLoadMoreJob(
    private val viewModel: FriendsViewModel
) {
    suspend fun run() {
        // The mutex makes runs go one at a time, so each run reads the pageIndex that the previous
        // run stored.
        viewModel.mutex.withLock {
            CoroutineUtils.runWithSearchKey { RelationshipApi.getApi().listFriends(it, viewModel.pageIndex + 1) }.also { result ->
                if (result.isLeft()) {
                    val error = requireNotNull(result.left)
                    viewModel.errorLiveData.value = error
                    CoroutineUtils.showError(error, false)
                }
            }.also { result ->
                if (result.isRight()) {
                    val page = result.right!!
                    CoroutineUtils.appendDistinct(viewModel.friends, page.users ?: emptyList()) { it.userId }
                    viewModel.friendsLiveData.value = viewModel.friends
                    // Stores the page number named in the reply instead of incrementing; for
                    // example, index 2 requests page 3, then keeps the reply's page.
                    viewModel.pageIndex = page.page
                }
            }
        }
    }
}
