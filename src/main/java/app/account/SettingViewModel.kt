package app.account

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.user.SessionState
import app.features.user.UserInfo
import app.login.LoginManager
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.launch

/** The signed-in user as the settings screen shows it: the profile, and whether a phone is bound to the account. */
class SettingViewModel : ViewModel() {
    val userInfo = MutableLiveData<SessionState>()
    /** Loads again each time Settings starts: the model outlives a logout within the activity, the screen shows the account signed in now. */
    val phoneBound = object : MutableLiveData<Boolean>() {
        override fun onActive() = verifyPhone(Utils.getApp())
    }

    /** The profile was edited: loads it again. */
    fun markUpdated(context: Context) = verifyPhone(context)

    /** The profile as the editor saved it: about is the slogan, the other fields are in extra under the names modify_info posts. */
    private fun profileOf(user: UserInfo?): SessionState {
        val extra = user?.extra.orEmpty()
        return SessionState(user, user?.slogan, null, extra["weight"], extra["height"], extra["education"], extra["occupation"], extra["region"],
            extra["interest"]?.split(","), objectives = extra["impressions"]?.split(","))
    }

    /** Loads the profile and the bind state again. */
    fun verifyPhone(context: Context) {
        val manager = LoginManager.getInstance(context)
        phoneBound.value = manager.isPhoneBound()
        viewModelScope.launch {
            manager.getLoginInfo().rightValue?.let { userInfo.value = profileOf(it.user) }
        }
    }
}
