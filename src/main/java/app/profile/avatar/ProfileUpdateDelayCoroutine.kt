/*
 * Waits half a second, then asks the fragment's navigation host, if there is one, to navigate
 * back.
 */
package app.profile.avatar

import android.content.Context
import kotlinx.coroutines.delay
import app.ui.links.navigateBack

class ProfileUpdateDelayCoroutine(private val fragment: EditProfileFragment) {
    suspend operator fun invoke(context: Context) {
        delay(500)
        val isSaving = fragment.isSaving
        fragment.navigationHost?.navigateBack(true)
    }
}
