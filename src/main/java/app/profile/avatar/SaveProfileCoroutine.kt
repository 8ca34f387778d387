/*
 * Sends the edited profile to modifyInfo, with the age, weight, height, region, education and
 * occupation read from the fragment's profile items. It then shows an error, or on success shows a
 * toast and starts the delayed back navigation.
 */
package app.profile.avatar

import android.content.Context
import android.util.Log
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.ToastUtils
import app.ui.links.getLeft

class SaveProfileCoroutine(private val fragment: EditProfileFragment,
                           private val username: String,
                           private val selfIntro: String,
                           private val preferences: String,
                           private val tags: String) {

    suspend operator fun invoke(context: Context) {
        // A missing Age item is sent as 18, and the other missing items are sent as empty strings.
        val update = CoroutineUtils.withToken { token ->
            ProfileApi.getApi().modifyInfo(
                token,
                username,
                EditProfileFragment.getProfileItemOf(fragment, "Age")?.value?.toInt() ?: 18,
                fragment.getProfileItem("Weight")?.value ?: "",
                fragment.getProfileItem("Height")?.value ?: "",
                fragment.getProfileItem("Region")?.value ?: "",
                fragment.getProfileItem("Education")?.value ?: "",
                fragment.getProfileItem("Occupation")?.value ?: "",
                selfIntro,
                preferences,
                tags
            )
        }

        // On failure the error is shown and logged, and no navigation happens, so the user stays
        // on the screen.
        if (update.isLeft()) {
            val apiError = update.getLeft()
            CoroutineUtils.showError(apiError)
            Log.e("saveAvatar", apiError.toString())
        }

        update.onRight {
            ToastUtils.showShort("Profile is updated")
            // Launched in the fragment's scope so the toast is visible before
            // ProfileUpdateDelayCoroutine navigates back.
            fragment.launchInScope(ProfileUpdateDelayCoroutine(fragment=fragment))
        }
    }
}
