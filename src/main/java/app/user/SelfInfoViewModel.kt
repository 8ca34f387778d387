package app.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.features.user.UserInfo

/** The signed-in user's own profile, shared by the screens of one activity. */
class SelfInfoViewModel : ViewModel() {
    val selfInfo = MutableLiveData<UserInfo?>()
}
