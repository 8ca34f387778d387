package app.profile

import androidx.lifecycle.viewModelScope
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment
import kotlinx.coroutines.launch
import app.R
import app.ui.links.CoroutineUtils
import app.ui.links.navigate

suspend fun EditBaseProfileFragment.UploadAllInfoCoroutine() {
    val editGallery = EditBaseProfileFragment.accessGalleryViewModel(this)
    val ctx = context!!
    val result = editGallery.onSavePressed(ctx)
    // The gallery must save first; if it fails, the profile save never starts.
    if (result.isLeft()) {
        CoroutineUtils.showToast(R.string.unit_unknown_error)
        return
    }
    val editInfo = EditBaseProfileFragment.accessInfoViewModel(this)!!
    // Runs in the info view model's scope, so the save can outlive this fragment's coroutine.
    editInfo.viewModelScope.launch {
        editInfo.SaveProfileCoroutine({ success ->
            if (success) {
                navigationHost()?.navigate(HelloMessageEditFragment.newInstance(true), true, null)
            } else {
                CoroutineUtils.showToast(R.string.unit_unknown_error)
            }
        })
    }
}
