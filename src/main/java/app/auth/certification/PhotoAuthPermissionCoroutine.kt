/*
 * Waits briefly and then closes the camera screen. The block class wraps that step so it can run
 * as a coroutine block.
 */
package app.auth.certification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import kotlinx.coroutines.delay

suspend fun CameraAuthFragment.PhotoAuthPermissionCoroutine(context: Context) {
    delay(100)
    popSelf()
}

/** What the camera screen runs when the camera permission is refused. */
internal class CameraPermissionInsufficientBlock(private val fragment: CameraAuthFragment, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    /**
     * requireContext is called only when the block runs, so the fragment must still be attached at
     * that moment.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.PhotoAuthPermissionCoroutine(fragment.requireContext())
}
