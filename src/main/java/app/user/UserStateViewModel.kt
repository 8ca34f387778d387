package app.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login.LoginManager

/** The signed-in user's VIP state: with it a call goes on without a VIP charge. */
class UserStateViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData<Boolean>(LoginManager.instance?.isVip == true)
}
