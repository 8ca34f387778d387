package app.home.coroutines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.account.bindmobile.RegisterFragment;
import app.im.chat.UnreadCountsViewModel;
import app.login.LoginManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testing.HostActivity;
import testing.TestBackend;

/**
 * The start route MainActivity runs last (behind its signature check): the privacy consent is asked once,
 * then register follows when logged out and the home screen when a session is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        // A manager left by an earlier test reads the preferences of that test's application.
        LoginManager.instance = null;
    }

    private static HostActivity start() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new ViewModelProvider(host).get(UnreadCountsViewModel.class).chatTopTab = new MutableLiveData<>(0);
        host.runOnUI(new InitRouteCoroutine(host, null, null));
        return host;
    }

    /** Whether a screen of the class stands on the host's stack. */
    private static boolean shows(HostActivity host, Class<?> screen) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) if (screen.isInstance(f)) return true;
        return false;
    }

    /** As TestBackend.waitFor, for up to 30 s: the route waits on the backend and the splash's delays. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void consentThenRegisterWhenLoggedOutAndHomeWithAStoredSession() throws Exception {
        HostActivity first = start();
        waitFor(() -> first.getNavigator().getTopFragment() instanceof SplashFragment
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(first, RegisterFragment.class));

        TestBackend.signIn("dev-start-route");
        HostActivity second = start();
        waitFor(() -> shows(second, HomeFragment.class));
        assertSame(consent, ShadowDialog.getLatestDialog());
    }
}
