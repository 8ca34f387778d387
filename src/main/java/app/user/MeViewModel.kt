package app.user

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.features.relationship.RelationshipApi
import app.features.user.ProfileInfo
import app.features.user.UserInfo
import app.login.LoginManager
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch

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
        // The counts are those of the first page of each list.
        CoroutineUtils.runWithSearchKey { RelationshipApi.getApi().listLikes(it, 1) }.rightValue
            ?.let { iLikeCount.value = it.users.orEmpty().size }
        CoroutineUtils.runWithSearchKey { RelationshipApi.getApi().listLikedMe(it, 1) }.rightValue
            ?.let { likeMeCount.value = it.users.orEmpty().size }
        CoroutineUtils.runWithSearchKey { RelationshipApi.getApi().listFriends(it, 1) }.rightValue
            ?.let { friendsCount.value = it.users.orEmpty().size }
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
