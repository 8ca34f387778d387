package app.account

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.user.SessionState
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

    /** Loads the profile and the bind state again. */
    fun verifyPhone(context: Context) {
        val manager = LoginManager.getInstance(context)
        phoneBound.value = manager.isPhoneBound()
        viewModelScope.launch {
            manager.getLoginInfo().rightValue?.let { userInfo.value = SessionState.of(it.user) }
        }
    }
}
