/*
 * Handles the two clicks on CertifyFragment: the toolbar navigation icon and the main button. The
 * button branch reads hasAuthImage, which CertifyFragment.updateStatus derives from authImagePath,
 * so the choice between submitting and asking for permission follows the last updateStatus call.
 * The PermissionHelper it builds is stored on the fragment so that onRequestPermissionsResult can
 * forward results to it.
 */
package app.auth.certification;

import android.content.Context;
import android.view.View;

import app.navigation.NavigationHost;
import app.permission.PermissionHelper;
import app.ui.links.CoroutineUtils;

public final class CertifyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 pops the back stack, 1 opens CertifyFragment.
     */
    public final int action;
    /**
     * The owning CertifyFragment, kept as Object and cast at each use.
     */
    public final Object target;

    public CertifyClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    // action 0 goes back, action 1 submits the image or asks for camera permission first
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                // An unknown action code throws NullPointerException.
                throw null;
            } else if (((CertifyFragment) this.target).hasAuthImage) {
                CoroutineUtils.toast(((CertifyFragment) this.target).getString(2131755264), false, 2);
                // The toast is shown first, then SubmitCertificationBlock is launched with the
                // fragment as its scope.
                CoroutineUtils.launch((CertifyFragment) this.target, null, null, new SubmitCertificationBlock((CertifyFragment) this.target, null), 3, null);
            } else {
                Context context = ((CertifyFragment) this.target).getContext();
                // A detached fragment has no context, so the click does nothing. Otherwise a new
                // helper replaces any earlier one: a grant calls OnPermissionGrantRef and refusal
                // calls OnPermissionInsufficientRef.
                if (context != null) {
                    ((CertifyFragment) this.target).permissionHelper = new PermissionHelper((CertifyFragment) this.target, context, "We need to call the camera for certification", CoroutineUtils.listOf(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}), new OnPermissionGrantRef((CertifyFragment) this.target), new OnPermissionInsufficientRef((CertifyFragment) this.target), 0, 64);
                    ((CertifyFragment) this.target).permissionHelper.request();
                }
            }
        } else {
            NavigationHost navigator = ((CertifyFragment) this.target).navigationHost();
            if (navigator != null) {
                navigator.popBackStack();
            }
        }
    }
}
