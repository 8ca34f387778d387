package pub.kit.boot.module

import app.base.scoped.ScopedApp
import app.media.callback.MediaCallback
import app.media.photo.PhotoPicker
import kotlin.coroutines.Continuation

/** Startup module: the file provider authority that photo capture shares its files under. */
class ProviderModule(private val authority: String) : MediaCallback.NoOpMediaCallback() {
    override fun onMediaRemoved(app: ScopedApp, path: String, continuation: Continuation<in Unit>): Any {
        PhotoPicker.providerAuthority = authority
        return Unit
    }
}
