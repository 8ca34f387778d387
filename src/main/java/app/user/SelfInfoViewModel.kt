package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.features.user.UserInfo
import app.login.LoginManager

/** The signed-in user's own profile, shared by the screens of one activity: as LoginManager last loaded it (null before that and after a logout). */
class SelfInfoViewModel : ViewModel() {
    val selfInfo = object : LiveData<UserInfo?>() {
        override fun getValue() = LoginManager.instance?.currentUser()
    }
}
