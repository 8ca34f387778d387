package app.user

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.features.user.ProfileInfo
import app.features.user.UserInfo
import app.features.user.UserListResult
import app.login.LoginManager
import app.network.ApiResponse
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * The Me page's state: the signed-in user, the VIP flag and the counts of liked users, likers and
 * friends. Loads each time the Me page starts observing it (the model outlives a logout within the activity, the
 * page shows the account signed in now); refresh reloads all, refreshProps the stored profile (album, coins, VIP state).
 */
class MeViewModel(application: Application) : AndroidViewModel(application) {
    val userInfo = object : MutableLiveData<Me>() {
        override fun onActive() { viewModelScope.launch { refresh(application) } }
    }
    val isVip = MutableLiveData<Boolean>()
    val hasUnReadMsg = MutableLiveData<Boolean>()
    val iLikeCount = MutableLiveData<Int>()
    val likeMeCount = MutableLiveData<Int>()
    val friendsCount = MutableLiveData<Int>()

    suspend fun refresh(context: Context) {
        refreshProps(context)
        count { sid, page -> RelationshipApi.getApi().listLikes(sid, page) }?.let { iLikeCount.value = it }
        count { sid, page -> RelationshipApi.getApi().listLikedMe(sid, page) }?.let { likeMeCount.value = it }
        count { sid, page -> RelationshipApi.getApi().listFriends(sid, page) }?.let { friendsCount.value = it }
    }

    /** The whole list's length: its pages are read until one holds fewer than its limit; null when a page fails. */
    private suspend fun count(list: suspend (String, Int) -> Call<ApiResponse<UserListResult>>): Int? {
        var total = 0
        var page = 1
        while (true) {
            val result = CoroutineUtils.runWithSearchKey { list(it, page) }.rightValue ?: return null
            val size = result.users.orEmpty().size
            total += size
            if (size == 0 || size < result.limit) return total
            page++
        }
    }

    suspend fun refreshProps(context: Context) {
        val loginManager = LoginManager.getInstance(context)
        loginManager.getLoginInfo().rightValue?.let { info ->
            info.user?.let { userInfo.value = Me(it, info) }
            isVip.value = loginManager.isVip
        }
    }

    /** The signed-in user as the Me page shows it. */
    class Me(private val user: UserInfo, private val info: ProfileInfo) {
        val userId get() = user.userId
        val name get() = user.name
        val avatar get() = user.avatar
        val isVip get() = info.coins?.vip ?: user.isVip
        val tags: List<String> get() = user.tags.orEmpty()
        val displayId get() = user.userId
        fun isMale() = user.sex == 1
        /** The certification photo was sent for audit. */
        fun isVerified() = info.auditStatus != 0
    }
}
