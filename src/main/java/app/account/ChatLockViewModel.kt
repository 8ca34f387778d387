package app.account

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.user.UserCoins
import app.login.LoginManager
import kotlinx.coroutines.launch

/** The signed-in user's props (VIP, coins) that lock or unlock chats; refreshed after an unlock is bought. */
class ChatLockViewModel : ViewModel() {
    val props = MutableLiveData<UserCoins?>()

    fun refresh(context: Context) = viewModelScope.launch {
        LoginManager.getInstance(context).refreshProps().runOnRight { props.value = it }
    }
}
