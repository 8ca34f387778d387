package app.profile

import android.util.Log
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ToastUtils
import pub.fury.lib.meta.Result

suspend fun EditBaseProfileViewModel.SaveProfileCoroutine(callback: (Boolean)->Unit) {
    // With no basic info loaded, nothing is sent and the callback is never invoked.
    val dir = basicInfo.value ?: return
    val result = CoroutineUtils.requestWithToken { token ->
        val result = ProfileApi.getApi().modifyInfo(token, dir.name!!, dir.age!!, "", "", "", "", "", "", "", "")
        result
    }
    if (result is Result.Failure) {
        CoroutineUtils.showError(result.value)
        Log.e("saveAvatar", result.value.toString())
        callback(false)
    }
    if (result is Result.Success) {
        ToastUtils.showShort("Profile is updated")
        callback(true)
    }
}

// profile
/** The profile editor's state, under the name the save steps take. */
typealias EditBaseProfileViewModel = StateViewModel

/** A failed call's error, under the name the save steps read. */
internal val Result.Failure<*>.value get() = error
