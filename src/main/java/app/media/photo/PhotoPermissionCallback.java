/*
 * Receives the result of the camera permission request started by PhotoPicker.requestTakePhoto. On
 * grant it opens the camera for the stored activity; on denial it only logs.
 */
package app.media.photo;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

public final class PhotoPermissionCallback implements PermissionUtils.SimpleCallback {
    public final FragmentActivity activity;

    public PhotoPermissionCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    // camera permission granted
    @Override
    public void onGranted() {
        PhotoPicker.INSTANCE.takePhoto(this.activity);
    }

    // camera permission denied
    @Override
    public void onDenied() {
        Log.e("PERMISSION", "request camera permission denied");
    }
}
