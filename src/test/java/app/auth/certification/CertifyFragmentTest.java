/*
 * Runs identity certification inside a host activity against the local backend, with the camera
 * permissions granted in one test and refused in the other. With them granted, the path goes from
 * the Me page's ID badge to the example page and on to certification. The same button first opens
 * the camera page, whose result path becomes the auth image, and then submits it, after which the
 * backend's profile shows audit status 1 and no loading dialog is left. With both permissions
 * denied through the fragment's permission callback, the page closes without an image. The
 * fragment under test is kept in a field so its state can be read after navigation.
 */
package app.auth.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.Touch.tap;

import android.content.pm.PackageManager;
import app.core.ViewIds;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.profile.EditBaseProfileFragment;
import app.ui.dialog.LoadingDialog;
import app.user.profile.MeFragment;
import java.io.File;
import java.nio.file.Files;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Certification, from the Me page's ID badge and the example page: with the camera allowed, the photo taken is uploaded and sent for audit under a loading that then closes; refused, the page closes. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CertifyFragmentTest {
    // The order matches the two grant results passed to the permission callback in the refusal
    // test.
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    testing.HostActivity activity;
    CertifyFragment fragment;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
    }

    private static androidx.fragment.app.Fragment top(testing.HostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void thePhotoTakenIsSentForAudit() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-certify");
        // Granting the permissions up front means the button does not need to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The Me page's ID badge opens the example page, whose Get certified (scrolled to) opens certification.
        activity.getNavigator().replaceRoot(new MeFragment());
        // Waits for the view as well, because the lookup that follows needs the page laid out.
        testing.TestBackend.waitFor(() -> top(activity) instanceof MeFragment && top(activity).getView() != null);
        tap(activity.findViewById(ink.fury.idateon.R.id.userIdImageView));
        testing.TestBackend.waitFor(() -> top(activity) instanceof AuthExampleFragment && top(activity).getView() != null);
        tap(top(activity).requireView().findViewById(ViewIds.certified));
        testing.TestBackend.waitFor(() -> top(activity) instanceof CertifyFragment && top(activity).getView() != null);
        fragment = (CertifyFragment) top(activity);
        tap(fragment.findCachedView(ViewIds.cButton));
        // With no image yet, the button opens the camera page.
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof CameraAuthFragment);

        // A small temporary jpeg file is popped back as the camera page's result, and the fragment
        // takes its path as the auth image.
        File photo = File.createTempFile("auth", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        activity.getNavigator().popTopFragment(photo.getPath());
        testing.TestBackend.waitFor(() -> fragment.hasAuthImage);
        // The second tap of the same button, now with an image, uploads and submits it and moves
        // on to the base profile page.
        tap(fragment.findCachedView(ViewIds.cButton));
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof EditBaseProfileFragment);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        // The loading shown while it is sent is closed, not left over the next screen.
        testing.TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialog));

        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        // Reads the profile back with the same sid and checks that its audit status is 1 after the
        // submit.
        assertEquals(1, ((ProfileInfo) call(api.getInfo(me.getSid()))).getAuditStatus());
    }

    @Test
    public void refusedCameraClosesThePage() throws Exception {
        testing.TestBackend.signIn("dev-certify-refused");
        fragment = new CertifyFragment();
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getView() != null);
        fragment.findCachedView(ViewIds.cButton).performClick();
        // Both permissions arrive denied, delivered straight to the fragment's callback after the
        // button asked for them.
        fragment.onRequestPermissionsResult(10003, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The page is gone once another fragment is on top.
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() != fragment);
        // A refused camera leaves no auth image set.
        assertTrue(!fragment.hasAuthImage);
    }
}
