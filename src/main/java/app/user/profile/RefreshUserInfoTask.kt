package app.user.profile

import android.content.Context
import app.features.user.UserInfo

/**
 * action is null by default and is passed on to refreshUserDetail.
 */
class RefreshUserInfoTask(
    private val owner: UserDetailFragment,
    private val action: (suspend (UserInfo) -> Unit)? = null
) {
    suspend operator fun invoke(context: Context) {
        val vm = owner.viewModel
        vm.refreshUserDetail(action)
    }
}
