/*
 * Single shared rationale listener for the camera permission request. It shows PermissionDialog's
 * rationale with a localized message and hands over ShouldRequest, so that dialog decides whether
 * the request goes on.
 */
package app.media.photo;

import app.core.base.common.permission.PermissionDialog;
import ink.fury.idateon.R;

import com.blankj.utilcode.util.UtilsTransActivity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 权限说明
 */
public final class PhotoPermissionRationale implements PermissionUtils.OnRationaleListener {
    public static final PhotoPermissionRationale INSTANCE = new PhotoPermissionRationale();

    @Override
    public final void rationale(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        PermissionDialog permissionDialog = PermissionDialog.INSTANCE;
        // The message is resolved from the transient permission activity.
        String string = utilsTransActivity.getString(R.string.take_photo_permission_request_for_gallery);
        permissionDialog.showRationale(utilsTransActivity, string, shouldRequest);
    }
}
