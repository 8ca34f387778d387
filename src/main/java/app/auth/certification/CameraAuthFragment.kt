/*
 * Shows a live camera preview and takes one JPEG still, which it rotates, saves in the app cache
 * and hands back to the previous screen as a file path. The work runs as a chain of callbacks.
 * onResume asks for permissions, and createCamera hooks surfaceCallback. surfaceCreated then picks
 * a preview size and opens a camera, deviceStateCallback builds an ImageReader and a session with
 * two surfaces, and sessionStateCallback starts the repeating preview. The shutter sends one still
 * request to the reader's surface, and imageAvailableListener decodes, rotates and writes the
 * image off the main thread before popping with the path. The camera device and session are
 * released in onPause and rebuilt on the next onResume, while the reader lives until onDestroyView
 * or the next open.
 */
package app.auth.certification

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.core.ViewIds
import core.ext.toast
import app.login.LoginManager
import app.navigation.BaseFragment
import app.permission.PermissionHelper
import com.tencent.bugly.crashreport.BuglyLog
import com.blankj.utilcode.util.FileUtils
import ink.fury.idateon.features.widget.AutoFitSurfaceView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Relies on BaseFragment for navigationHost() and for the launch called on the fragment in
 * imageAvailableListener.
 */
class CameraAuthFragment : BaseFragment() {

    /**
     * Set in createCamera and read in surfaceCreated; if it is null there, surfaceCreated toasts
     * and leaves the screen.
     */
    internal var cameraManager: CameraManager? = null
    /**
     * Set only in deviceStateCallback.onOpened and cleared in releaseCamera. The shutter builds
     * its still request from it, so a click before a camera has opened throws inside the click's
     * try and is only logged.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Set in sessionStateCallback.onConfigured; the shutter's capture and releaseCamera's
     * stopRepeating both go through it.
     */
    private var captureSession: CameraCaptureSession? = null
    /**
     * Created in onOpened with the preview template and the holder's surface as target;
     * onConfigured adds exposure settings and turns it into the repeating request.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Stored by surfaceCreated before the camera is opened; onOpened returns without building a
     * session while it is still null.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private val tag = "CAMERA_FRG"
    /**
     * Same string as tag, exposed as a plain Java field.
     */
    @JvmField internal val logTag = tag


    /**
     * Created anew in each onResume, so onRequestPermissionsResult checks that it is initialized
     * before forwarding.
     */
    lateinit var permissionHelper: PermissionHelper


    /**
     * Wires only the close and shutter buttons; the camera itself is started from onResume once
     * permissions are granted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ViewIds.close).setOnClickListener {
            popSelf()
        }

        view.findViewById<ImageView>(ViewIds.takePhoto).setOnClickListener {
            try {
                // Uses a still-capture template with an autofocus trigger, aimed only at the
                // ImageReader surface, so the frame goes to imageAvailableListener and not to the
                // preview.
                val builder = this.cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                builder?.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
                builder?.addTarget(this.imageReader!!.surface)
                // captureResultListener only calls super, so the image is handled entirely by the
                // reader's listener.
                this.captureSession?.capture(
                    builder!!.build(),
                    this.captureResultListener,
                    null
                )
            } catch (e: Exception) {
                // Any failure ends here, including a !! on a missing reader or builder, and is
                // printed and sent to BuglyLog.
                e.printStackTrace()
                BuglyLog.e(tag, e.toString())
            }
        }
    }

    /**
     * The camera is released on every pause and reopened through the permission flow in onResume.
     */
    override fun onPause() {
        super.onPause()
        this.releaseCamera()
    }

    /**
     * Undoes createCamera and onOpened. The surface callback is removed so a later surface event
     * cannot reopen a camera, then the repeating preview is stopped before the session and device
     * are closed. The ImageReader stays open until onDestroyView or the next onOpened closes it.
     */
    private fun releaseCamera() {
        Log.d(tag, "release camera")
        this.requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera).keepScreenOn = false
        requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera).holder.removeCallback(this.surfaceCallback)
        try {
            // stopRepeating throws if the session is already closed, and the catch keeps the pause
            // from failing.
            this.captureSession?.stopRepeating()
            this.captureSession?.close()
            this.cameraDevice?.close()
            this.cameraDevice = null

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // The reader is closed here rather than in releaseCamera, so it outlives a pause and
        // resume until onOpened replaces it.
        this.imageReader?.close()
        this.imageReader = null
        super.onDestroyView()
    }

    // layout resource id
    override val layoutId: Int get() = 2131558495

    /**
     * Forwards results to the helper made in onResume; a result arriving before any onResume has
     * run is dropped.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (::permissionHelper.isInitialized) {
            this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when the fragment has no context. On grant the helper calls createCamera,
        // and on refusal it leaves through popSelf.
        val context = this.context ?: return
        this.permissionHelper = PermissionHelper(
            this,
            context,
            "We need to call the camera for certification",
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            { createCamera() },
            { popSelf() }
        ).also {
            it.start()
        }
    }

    /**
     * Hooks surfaceCallback onto the preview view's holder and keeps the screen on while the
     * camera is in use.
     */
    private fun createCamera() {

        Log.d(tag, "create camera")
        this.cameraManager = this.context!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera).keepScreenOn = true
        val holder = requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera).holder
        holder.addCallback(this.surfaceCallback)
        // A callback added after the surface already exists is not told of its creation, as on a
        // resume where the view kept its surface, so surfaceCreated is called by hand. isResumed
        // keeps it from running when the fragment is not in the foreground.
        if (isResumed && holder.surface?.isValid == true) this.surfaceCallback.surfaceCreated(holder)

    }

    /**
     * Only surfaceCreated does work; changes and destruction are just logged, and the camera is
     * released in onPause instead.
     */
    internal val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            Log.d(this@CameraAuthFragment.tag, "surfaceChanged holder -> $holder  format -> $format  width -> $width  height -> $height")
        }

        @SuppressLint("MissingPermission")
        override fun surfaceCreated(holder: SurfaceHolder?) {

            // Each failed precondition toasts and pops the fragment, so the camera is opened only
            // with a holder, a manager and at least one camera id.
            Log.d(this@CameraAuthFragment.tag, "surfaceCreated holder -> $holder")
            if (holder == null) {
                toast("camera surface init failed, exit!")
                popSelf()
                return
            }

            val cameraMgr = cameraManager
            if (cameraMgr == null) {
                toast("camera init failed, exit!")
                popSelf()
                return
            }


            val cameraIdList = cameraMgr.cameraIdList
            cameraIdList.let {
                it?.forEachIndexed { index, s ->
                    Log.d(this@CameraAuthFragment.tag, "camera list index $index camera: $s")
                }
                if (it == null || it.size < 1) {
                    toast("device not have camera, exit!")
                    popSelf()
                    return
                }
            }

            // Stored before the camera is opened because onOpened reads it to build the session.
            this@CameraAuthFragment.surfaceHolder = holder


            // Uses index 1 when there are at least two ids, else 0, matching the camera opened
            // further down, so the sizes read here belong to the device that is used.
            val characteristics = cameraMgr.getCameraCharacteristics(cameraIdList[if (cameraIdList.size >= 2) 1 else 0])
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // Sizes the camera can stream to a SurfaceHolder are the preview candidates; the JPEG
            // sizes below are only logged.
            val sizes = map?.getOutputSizes(SurfaceHolder::class.java)
            sizes?.forEachIndexed { index, size ->
                Log.d(this@CameraAuthFragment.tag, "preview size index -> $index  size -> ${size.width} ${size.height}")
            }
            val saveSize = map?.getOutputSizes(ImageFormat.JPEG)
            saveSize?.forEachIndexed { index, size ->
                Log.d(this@CameraAuthFragment.tag, "saveSize size index -> $index  size -> ${size.width} ${size.height}")
            }
            val p = Point()
            val surfaceView = requireView().findViewById<AutoFitSurfaceView>(ViewIds.surfaceCamera)
            // getRealSize gives the full display, including system bars, in the current
            // orientation, which is why the long and short sides are separated next.
            surfaceView.display.getRealSize(p)
            val ratioName: Size
            val width = p.x
            val height = p.y

            val longSide: Int = if (width > height) width else height
            // The cap is in portrait order, and both sides must be under it for the screen size to
            // be kept. For example, a 720x1280 screen gives 720x1280, while 1440x2560 or 720x2000
            // both become 1080x1920.
            val shortSide: Int = if (width > height) height else width

            // the screen size, capped at 1080x1920
            ratioName = if (longSide < 1920 && shortSide < 1080) {
                Size(shortSide, longSide)
            } else {
                Size(1080, 1920)
            }

            // preview sizes from largest to smallest area
            val ll = sizes?.sortedWith(
                Comparator { o1, o2 ->
                    return@Comparator compareValues(o1.width * o1.height, o2.width * o2.height)
                }
            )?.map { Size(it.width, it.height) }?.let { sizeList ->
                if (sizeList.size > 1) {
                    // compareValues sorts by area ascending, and reversing puts the largest first;
                    // a single-element list is simply copied.
                    sizeList.toMutableList().also { it.reverse() }
                } else {
                    sizeList.toList()
                }
            }


            // Picks the largest size whose width fits the cap's width and whose height fits its
            // height, comparing as listed without swapping. For example, with a 1080x1920 cap and
            // [1920x1080, 1280x720, 960x720], the first two fail on width and 960x720 is chosen.
            val targetSize = ll?.firstOrNull { it.width <= ratioName.width && it.height <= ratioName.height }
            var sizeLog = ""
            if (targetSize != null) {
                surfaceView.setAspectRatio(
                    targetSize.width,
                    targetSize.height
                )
                // These become the ImageReader dimensions in onOpened, so the saved JPEG has the
                // chosen preview size, not one of the JPEG sizes logged above.
                previewHeight = targetSize.height
                previewWidth = targetSize.width

                sizeLog = "surfaceCamera  setAspectRatio-> width : ${targetSize.width} height : ${targetSize.height}"

            } else {
                // Used when the device reports no preview sizes or none of them fits.
                surfaceView.setAspectRatio(1080, 1920)
                previewHeight = 1920
                previewWidth = 1080
                sizeLog = "surfaceCamera  setAspectRatio-> width : 1080 height : 1920"
            }
            Log.d(this@CameraAuthFragment.tag, sizeLog)

            // open the second camera if there is one, else the first
            val list = cameraIdList.toList()
            if (list.isNotEmpty()) {
                // With two or more ids, a failure to open is only logged; with a single camera, a
                // failure also toasts and leaves the screen.
                if (list.size >= 2) {
                    try {
                        // Because the handler is null, deviceStateCallback is delivered on the
                        // calling thread's looper, here the main thread.
                        cameraMgr.openCamera(list[1], this@CameraAuthFragment.deviceStateCallback, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d(this@CameraAuthFragment.tag, e.toString())
                    }
                } else {
                    try {
                        cameraMgr.openCamera(
                            list[0],
                            this@CameraAuthFragment.deviceStateCallback,
                            null
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d(this@CameraAuthFragment.tag, e.toString())
                        toast("This device not support camera !")
                        this@CameraAuthFragment.popSelf()
                    }
                }
            } else {
                toast("This device not support camera !")
                this@CameraAuthFragment.popSelf()
            }


        }

        override fun surfaceDestroyed(holder: SurfaceHolder?) {
            Log.d(this@CameraAuthFragment.tag, "surfaceDestroyed holder -> $holder")
        }
    }

    /**
     * Built in onOpened, where any earlier reader is closed and replaced, and closed in
     * onDestroyView; the shutter targets its surface.
     */
    private var imageReader: ImageReader? = null
    /**
     * Both sizes are set in each branch of surfaceCreated before openCamera is called, which is
     * what the !! in onOpened depends on.
     */
    private var previewWidth: Int? = null
    private var previewHeight: Int? = null

    /**
     * Only onOpened acts; closed, disconnected and error states are just logged.
     */
    private val deviceStateCallback = object : CameraDevice.StateCallback() {

        override fun onClosed(camera: CameraDevice) {
            Log.d(this@CameraAuthFragment.tag, "close -> camera : $camera")

        }

        override fun onDisconnected(camera: CameraDevice) {
            Log.d(this@CameraAuthFragment.tag, "disconnected -> camera : $camera")
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Log.d(this@CameraAuthFragment.tag, "error -> camera : $camera error code : $error")
        }

        override fun onOpened(camera: CameraDevice) {
            this@CameraAuthFragment.cameraDevice = camera
            Log.d(this@CameraAuthFragment.tag, "open -> camera : $camera")
            // Continuous-picture autofocus is set here and set again in onConfigured.
            this@CameraAuthFragment.previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            this@CameraAuthFragment.previewRequestBuilder?.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )

            if (this@CameraAuthFragment.surfaceHolder == null) {
                Log.d(this@CameraAuthFragment.tag, "surfaceHolder == null")
                return
            }
            // A JPEG reader sized to the chosen preview size, holding at most two images; its
            // listener runs on the main thread because no handler is given.
            val readerF = ImageReader.newInstance(previewWidth!!, previewHeight!!, ImageFormat.JPEG, 2)
            readerF.setOnImageAvailableListener(
                this@CameraAuthFragment.imageAvailableListener,
                null
            )
            // The reader from an earlier open is closed before being replaced.
            this@CameraAuthFragment.imageReader?.close()
            this@CameraAuthFragment.imageReader = readerF
            this@CameraAuthFragment.previewRequestBuilder?.addTarget(this@CameraAuthFragment.surfaceHolder!!.surface)
            // Both surfaces must be in the session so the repeating preview can target the holder
            // and a single still can target the reader; the outcome arrives in
            // sessionStateCallback.
            camera.createCaptureSession(
                listOf(this@CameraAuthFragment.surfaceHolder!!.surface, readerF.surface),
                this@CameraAuthFragment.sessionStateCallback, null
            )
        }
    }

    /**
     * Passed with the still capture; it adds nothing to the base callback.
     */
    private val captureResultListener = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
        }
    }

    /**
     * Runs for each image the reader receives, on the main thread. It disables the shutter, then
     * an IO job reads the JPEG bytes, decodes them, rotates by -90 degrees and writes a
     * full-quality JPEG. Back in the fragment's coroutine it pops with the path, or on failure
     * re-enables the shutter.
     */
    private val imageAvailableListener =
        ImageReader.OnImageAvailableListener { reader ->
            Log.d(this@CameraAuthFragment.tag, "on Image available reader : $reader")
            toast("Image Generating...Please wait...")
            this@CameraAuthFragment.view?.findViewById<ImageView>(ViewIds.takePhoto)?.isEnabled = false


            val context = this.context!!
            val newFile = context.externalCacheDir ?: context.cacheDir
            // The path is the cache dir, then /image/<uid>/imageCatch/auth_image.jpg, so each shot
            // by a user overwrites the same file.
            val newFileP = "/image/${LoginManager.getInstance(context).getUid()}/imageCatch/"
            val fileName = "auth_image.jpg"
            val filePath = "$newFile$newFileP$fileName"
            Log.d(tag, "on Image available file should be : $filePath")
            this@CameraAuthFragment.launch {
                var saved = false
                val copyJob = this@CameraAuthFragment.lifecycleScope.launch(Dispatchers.IO) {
                    // acquireLatestImage drops older queued images and returns the newest.
                    val image = reader.acquireLatestImage()
                    val file = File(filePath)
                    // The old file is deleted and recreated, so a failed write does not leave an
                    // earlier photo at this path.
                    if (file.exists()) {
                        FileUtils.delete(file)
                    }
                    var fileOutputStream: FileOutputStream? = null
                    createFileNeeded(filePath)
                    var decodeBitmap: Bitmap? = null
                    var newBitmap: Bitmap? = null

                    // A JPEG image has a single plane whose buffer holds the compressed bytes.
                    // They are copied out so the image can be closed at once and its slot returned
                    // to the reader, which holds at most two.
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    image.close()
                    try {
                        // decodeByteArray returns null on undecodable data rather than throwing.
                        // rotateBitmap then returns null, compress is skipped and saved stays
                        // false.
                        decodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d(tag, "image decode by byte filed")
                        return@launch
                    }
                    // rotateBitmap recycles decodeBitmap when it returns a new bitmap.
                    newBitmap = rotateBitmap(this@CameraAuthFragment, decodeBitmap, -90f)
                    try {
                        fileOutputStream = FileOutputStream(file)
                        // saved becomes true only when compress reports success; an IOException
                        // leaves it false.
                        val compressed = newBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream) == true
                        fileOutputStream.flush()
                        saved = compressed
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            newBitmap?.recycle()
                            decodeBitmap?.recycle()
                            fileOutputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Waits for the IO job, so the path is returned only after writing has finished.
                copyJob.join()
                // saved is written in the IO job and read after join, so the value seen here is
                // the job's final one.
                if (!saved) {
                    toast("Image save failed, please try again")
                    this@CameraAuthFragment.view?.findViewById<ImageView>(ViewIds.takePhoto)?.isEnabled = true
                    return@launch
                }
                toast("File Generated!")
                Log.d(tag, "on Image available file at : $filePath")
                // A short pause after the toast, before the fragment is popped with the file path
                // as its result.
                delay(100)
                this@CameraAuthFragment.navigationHost()?.popTopFragment(filePath)
            }
        }

    /**
     * Returns true when the path already names a file, or when a new empty file was created after
     * its parent directories were made. An existing directory at the path gives false.
     */
    private fun createFileNeeded(filePath: String): Boolean {
        var result = false
        var imgFile = FileUtils.getFileByPath(filePath)
        if (imgFile == null) return false
        if (imgFile.exists()) {
            return imgFile.isFile
        }
        if (FileUtils.createOrExistsDir(imgFile!!.parentFile)) {
            try {
                result = imgFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * Only onConfigured acts; other states, including a configure failure, are just logged.
     */
    private val sessionStateCallback = object : CameraCaptureSession.StateCallback() {
        override fun onActive(session: CameraCaptureSession) {
            super.onActive(session)
            Log.d(this@CameraAuthFragment.tag, "onActive -- $session")
        }

        override fun onCaptureQueueEmpty(session: CameraCaptureSession) {
            super.onCaptureQueueEmpty(session)
            Log.d(this@CameraAuthFragment.tag, "onCaptureQueueEmpty -- $session")
        }

        override fun onClosed(session: CameraCaptureSession) {
            super.onClosed(session)
            Log.d(this@CameraAuthFragment.tag, "onClosed -- $session")
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            Log.d(this@CameraAuthFragment.tag, "onConfigureFailed -- $session")
        }

        override fun onConfigured(session: CameraCaptureSession) {
            Log.d(this@CameraAuthFragment.tag, "onConfigured -- $session")
            // Stored so the shutter and releaseCamera can reach the session.
            this@CameraAuthFragment.captureSession = session
            try {
                this@CameraAuthFragment.previewRequestBuilder?.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )
                // Auto exposure with auto flash is added to the continuous autofocus already set.
                this@CameraAuthFragment.previewRequestBuilder?.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                )
                // Finally, we start displaying the camera preview.
                val previewRequest = this@CameraAuthFragment.previewRequestBuilder!!.build()

                // Repeats preview frames to the holder's surface until releaseCamera calls
                // stopRepeating.
                session.setRepeatingRequest(
                    previewRequest, this@CameraAuthFragment.sessionCaptureCallback,
                    null
                )
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                Log.e("linc", "set preview builder failed." + e.message)
            }

        }

        override fun onReady(session: CameraCaptureSession) {
            super.onReady(session)
            Log.d(this@CameraAuthFragment.tag, "ready -- $session")
        }

        override fun onSurfacePrepared(session: CameraCaptureSession, surface: Surface) {
            super.onSurfacePrepared(session, surface)
            Log.d(this@CameraAuthFragment.tag, "onSurfacePrepared -- $session  $surface")
        }
    }


    /**
     * Receives the repeating preview's results and only logs lost buffers, failures and sequence
     * events.
     */
    private val sessionCaptureCallback = object : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureBufferLost(
            session: CameraCaptureSession,
            request: CaptureRequest,
            target: Surface,
            frameNumber: Long
        ) {
            super.onCaptureBufferLost(session, request, target, frameNumber)
            Log.d(
                this@CameraAuthFragment.tag,
                "onCaptureBufferLost $session request -> $request  target -> $target   frameNumber -> $frameNumber"
            )
        }

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
        }

        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            super.onCaptureFailed(session, request, failure)
            Log.d(
                this@CameraAuthFragment.tag,
                "onCaptureFailed $session request -> $request  failure -> $failure"
            )
        }

        override fun onCaptureProgressed(
            session: CameraCaptureSession,
            request: CaptureRequest,
            partialResult: CaptureResult
        ) {
            super.onCaptureProgressed(session, request, partialResult)
        }

        override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
            super.onCaptureSequenceAborted(session, sequenceId)
            Log.d(this@CameraAuthFragment.tag, "onCaptureSequenceAborted $session id -> $sequenceId")
        }

        override fun onCaptureSequenceCompleted(
            session: CameraCaptureSession,
            sequenceId: Int,
            frameNumber: Long
        ) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber)
            Log.d(
                this@CameraAuthFragment.tag,
                "onCaptureSequenceCompleted $session sequenceId -> $sequenceId  frameNumber -> $frameNumber"
            )
        }

        override fun onCaptureStarted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            timestamp: Long,
            frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }
    }

    internal fun popSelf() {
        // The pop happens inside the log message's string template, so this log line is also what
        // performs it. With no navigation host, nothing is popped and null is logged.
        Log.d(tag, "pop: live auth fragment pop result -> ${this.navigationHost()?.popFragment(this)}")
    }

    private companion object {
        /**
         * Returns null for a null input. createBitmap applies the rotation and places the result
         * so width and height swap; for example, -90 degrees on a 960x720 frame gives 720x960.
         * When a new bitmap is made, the source is recycled.
         */
        fun rotateBitmap(fragment: CameraAuthFragment, bitmap: Bitmap?, rotate: Float): Bitmap? {
            if (bitmap == null) {
                return null
            }
            val w = bitmap.width
            val h = bitmap.height
            val mtx = Matrix()
            mtx.setRotate(rotate)
            val newBM = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false)
            if (newBM !== bitmap) {
                bitmap.recycle()
                return newBM
            }
            return newBM
        }
    }

}
