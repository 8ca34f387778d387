package app.profile

import androidx.lifecycle.viewModelScope
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment
import kotlinx.coroutines.launch

suspend fun EditBaseProfileFragment.UploadAllInfoCoroutine() {
    val editGallery = accessGalleryViewModel()
    val ctx = context!!
    val result = editGallery.onSavePressed(ctx)
    // The gallery must save first; if it fails, the profile save never starts.
    if (result.isLeft()) {
        CoroutineUtils.showToast(R.string.unit_unknown_error)
        return
    }
    val editInfo = accessInfoViewModel()!!
    // Runs in the info view model's scope, so the save can outlive this fragment's coroutine.
    editInfo.viewModelScope.launch {
        app.profile.SaveProfileCoroutine({ success ->
            if (success) {
                navigationHost()?.navigate(HelloMessageEditFragment.newInstance(true))
            } else {
                CoroutineUtils.showToast(R.string.unit_unknown_error)
            }
        })
    }
}
