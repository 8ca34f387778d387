/*
 * Fills the view model's recommendLiveData from the first page of SameCityApi matches, requested
 * with empty location strings. It keeps at most four users, each converted with toProfile. Null
 * users or a failed request both give an empty list.
 */
package app.friends

import app.samecity.list.SameCityApi
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.Result

class RecommendUserListLoader(
    private val viewModel: FriendsViewModel
) {

    suspend operator fun invoke() {
        val result = CoroutineUtils.apiRequest {
            SameCityApi.resolveApi().fetchMatches(
                it,
                1,
                "",
                ""
            )
        }
        if (result is Result.Success) {
            viewModel.recommendLiveData.value = result.value.users?.take(4)
                ?.map { item -> item.toProfile() } ?: ArrayList()
        }
        if (result is Result.Failure) {
            viewModel.recommendLiveData.value = emptyList()
        }
    }
}
