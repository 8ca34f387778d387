package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.login.LoginManager

/** The signed-in user's VIP state, as LoginManager's props hold it when read: with it a call goes on without a VIP charge. */
class UserStateViewModel : ViewModel() {
    @JvmField
    val state: LiveData<Boolean> = object : LiveData<Boolean>() {
        override fun getValue() = LoginManager.instance?.isVip == true
    }
}
