package app.auth.certification

import android.content.Context
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then calls popSelf; the context argument is unused.
 */
suspend fun LivePhotoAuthFragment.PhotoAuthPermissionCoroutine(context: Context) {
    delay(100)
    popSelf()
}
