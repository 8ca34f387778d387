package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.user.UserInfo
import app.login.LoginManager
import kotlinx.coroutines.launch

/** The logged-in user as the like screens show them, read once from the profile. */
class LikeViewModel : ViewModel() {
    val sessionLiveData = MutableLiveData<UserInfo>()

    init {
        viewModelScope.launch {
            LoginManager.instance?.getLoginInfo()?.runOnRight { sessionLiveData.value = it?.user }
        }
    }
}
