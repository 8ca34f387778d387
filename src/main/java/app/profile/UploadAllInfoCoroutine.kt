/*
 * Runs the profile editor's submit. The gallery view model saves first, and a left result stops
 * everything. Otherwise the profile info is saved, and a successful save opens the hello-message
 * editor. A failure in either step shows a generic error toast. The class wraps this submit as a
 * suspend function of a context.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment
import kotlinx.coroutines.launch
import app.R
import app.ui.links.CoroutineUtils

suspend fun EditBaseProfileFragment.UploadAllInfoCoroutine() {
    val editGallery = accessGalleryViewModel()
    // context!! throws if the fragment is detached when this runs.
    val ctx = context!!
    val result = editGallery.onSavePressed(ctx)
    if (result.isLeft()) {
        CoroutineUtils.showToast(R.string.unit_unknown_error)
        return
    }
    val editInfo = accessInfoViewModel()!!
    // The info save is launched in editInfo's viewModelScope, so this function returns before that
    // save finishes.
    editInfo.viewModelScope.launch {
        editInfo.SaveProfileCoroutine({ success ->
            if (success) {
                navigationHost()?.navigate(HelloMessageEditFragment.newInstance(true))
            } else {
                CoroutineUtils.showToast(R.string.unit_unknown_error)
            }
        })
    }
}

internal fun EditBaseProfileFragment.accessGalleryViewModel() = getGalleryViewModel()

internal fun EditBaseProfileFragment.accessInfoViewModel() = getInfoViewModel()

/** Opens the fragment over the current one, kept on the back stack. */
internal fun app.navigation.NavigationHost.navigate(fragment: androidx.fragment.app.Fragment) =
    CoroutineUtils.navigate(this, fragment, true, null, 0, null)

/** The profile editor's submit: saves the gallery, then the profile. */
class UploadAllInfoCoroutine(private val fragment: EditBaseProfileFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend (android.content.Context) -> Unit {
    override suspend fun invoke(context: android.content.Context) = fragment.UploadAllInfoCoroutine()
}
