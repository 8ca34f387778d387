package app.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.billing.PurchaseListener
import app.features.user.ProfileInfo
import app.features.user.SessionState
import app.features.user.UserCoins
import app.login.LoginManager
import app.navigation.FragmentHost
import kotlinx.coroutines.launch

/**
 * The signed-in user for the activity's screens: profile, coins, VIP and the active uid, fed by
 * LoginManager's callbacks.
 */
class UserViewModel : ViewModel(), PurchaseListener {
    @JvmField val userInfo = MutableLiveData<ProfileInfo?>()
    @JvmField val coinsLiveData = MutableLiveData<UserCoins?>()
    @JvmField val vip: LiveData<Boolean> = Transformations.map(coinsLiveData) { it?.vip == true }
    @JvmField val activeUid: LiveData<SessionState> = Transformations.map(userInfo) { SessionState(it?.user) }

    fun setProfile(info: ProfileInfo?) = userInfo.postValue(info)

    /** Loads profile and coins again; LoginManager hands them on through its callbacks. */
    fun onResume(context: Context) {
        viewModelScope.launch {
            val manager = LoginManager.getInstance(context)
            manager.getLoginInfo()
            manager.refreshProps()
        }
    }

    override fun complete(host: FragmentHost) = onResume(host)
}
