package app.home.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;
import app.core.ViewIds;
import app.features.user.RegisterQuickResult;
import app.features.user.UserInfo;
import app.login.LoginManager;
import com.nex3z.flowlayout.FlowLayout;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.HostActivity;
import testing.TestBackend;

/** The recommend-user dialog: shown once the login info says recommend is not hidden, with the backend's users near the device; say hi greets them; it shows once a sign-in and never without a session. */
@RunWith(RobolectricTestRunner.class)
public class RecommendUserDialogTest {

    stubs.backend.BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        LoginManager.instance = new LoginManager(RuntimeEnvironment.getApplication());
    }

    private static RecommendUserDialog dialog(HostActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof RecommendUserDialog) return (RecommendUserDialog) f;
        return null;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aNotHiddenRecommendShowsTheRecommendedUsers() throws Exception {
        TestBackend.signIn("dev-recommend-other");
        RegisterQuickResult me = TestBackend.signIn("dev-recommend-me");
        LoginManager manager = LoginManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        TestBackend.run((s, c) -> manager.getLoginInfo((Continuation) c));

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The position as the home screen learns it at start; a discover list that comes then shows the dialog with it.
        TestBackend.placeDevice(28.61, 77.21);
        app.permission.PermissionRequester.request$default(app.permission.PermissionRequester.instance, host, "", false, false, null, l -> kotlin.Unit.INSTANCE, 20);
        RecommendUserDialog.Companion.showIfNeeded(app.location.LocationHelper.getLastLocation(), host);
        TestBackend.waitFor(() -> dialog(host) != null && !((List<?>) dialog(host).getDismissResult()).isEmpty());
        List<UserInfo> users = (List<UserInfo>) dialog(host).getDismissResult();
        for (UserInfo u : users) assertNotEquals(me.getUid(), u.getUserId());
        // One tile per recommended user, then the fixed last tile.
        FlowLayout flow = dialog(host).requireView().findViewById(ViewIds.imagesFlow);
        assertEquals(users.size() + 1, flow.getChildCount());
        assertFalse(users.size() > 8);
        assertEquals("28.61,77.21", backend.positionSent(me.getUid(), "sns/recommand_user"));

        // Say hi greets them from there.
        dialog(host).requireView().findViewById(ViewIds.sayHi).performClick();
        TestBackend.waitFor(() -> "28.61,77.21".equals(backend.positionSent(me.getUid(), "sns/sayhi")));

        // Once a sign-in: a later profile load (the Me page, Settings) does not bring it back, nor a list after logout; a new sign-in does.
        TestBackend.run((s, c) -> manager.getLoginInfo((Continuation) c));
        RecommendUserDialog.Companion.showIfNeeded(app.location.LocationHelper.getLastLocation(), host);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(dialog(host));
        manager.logout();
        RecommendUserDialog.Companion.showIfNeeded(app.location.LocationHelper.getLastLocation(), host);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(dialog(host));
        TestBackend.run((s, c) -> manager.quickRegister(2, app.core.LocationHolder.locationInfo, (Continuation) c));
        RecommendUserDialog.Companion.showIfNeeded(app.location.LocationHelper.getLastLocation(), host);
        TestBackend.waitFor(() -> dialog(host) != null);
    }
}
