/*
 * Asks the owning fragment's view model to reload the user detail, passing along the optional
 * callback, which defaults to null.
 */
package app.user.profile

import android.content.Context
import app.features.user.UserDetail

class RefreshUserInfoTask(
    private val owner: UserDetailFragment,
    private val action: (suspend (UserDetail) -> Unit)? = null
) {
    suspend operator fun invoke(context: Context) {
        val vm = owner.viewModel
        vm.refreshUserDetail(action)
    }
}
