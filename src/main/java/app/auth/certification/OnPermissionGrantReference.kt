/*
 * Runs once the camera permission is granted: keeps the screen on over the camera surface, gives
 * the fragment the system camera service, then registers the fragment's surface callback on that
 * surface's holder.
 */
package app.auth.certification

import android.content.Context
import android.hardware.camera2.CameraManager
import android.util.Log
import app.core.ViewIds
import ink.fury.idateon.features.widget.AutoFitSurfaceView

internal class OnPermissionGrantReference(private val fragment: CameraAuthFragment) :
  () -> Unit {

  override fun invoke() {
    Log.d(fragment.logTag, "permission grant")
    Log.d(fragment.logTag, "init camera")
    val surface = fragment.requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera)
    surface.keepScreenOn = true
    // Fails with a null-pointer error if the fragment has no context.
    val manager = fragment.context!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    fragment.cameraManager = manager
    val preview = fragment.requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera)
    preview.holder.addCallback(fragment.surfaceCallback)
  }
}
