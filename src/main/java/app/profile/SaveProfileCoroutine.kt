package app.profile

import android.util.Log
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ToastUtils
import pub.fury.lib.meta.Result

suspend fun StateViewModel.SaveProfileCoroutine(callback: (Boolean)->Unit) {
    // With no basic info loaded, nothing is sent and the callback is never invoked.
    val dir = items.value ?: return
    val result = CoroutineUtils.apiRequest { token ->
        val result = ProfileApi.getApi().modifyInfo(token, dir.name!!, dir.age!!, "", "", "", "", "", "", "", "")
        result
    }
    if (result is Result.Failure) {
        CoroutineUtils.showError(result.error)
        Log.e("saveAvatar", result.error.toString())
        callback(false)
    }
    if (result is Result.Success) {
        ToastUtils.showShort("Profile is updated")
        callback(true)
    }
}
