/*
 * Runs one scenario from the register screen to home and checks the upgrade dialog it brings up.
 * The test starts the backend, creates a user, installs a new LoginManager as the shared instance
 * and reports the device. It then takes the login callback from a MainActivity whose creation is
 * refused. A HostActivity with RegisterFragment as its root logs in by id while the system
 * property backend.latest_version is "2", and the test waits until home is the content fragment
 * and the dialog is showing. It then puts the optional dialog off, runs the IM login coroutine
 * with the config cleared and expects no dialog, and finally shows a forced dialog by hand.
 */
package app.home.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Touch.tap;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.account.bindmobile.RegisterFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.UnreadCountsViewModel;
import app.login.LoginManager;
import app.network.ServiceRegistry;
import ink.fury.idateon.features.home.MainActivity;
import java.time.Duration;
import kotlin.coroutines.Continuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.HostActivity;
import testing.TestBackend;

/** The upgrade dialog: a login by id on the register screen whose config names a newer version than the app's offers it over home, and it can be put off; a forced one cannot. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class UpgradeDialogTest {

    // Returns the first UpgradeDialog among the host's fragments, or null when none is attached;
    // the waits use it to tell when the dialog arrives, and the checks use it to tell when it is
    // gone.
    private static UpgradeDialog dialog(HostActivity host) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof UpgradeDialog) return (UpgradeDialog) f;
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedOverHomeAfterASignInAndPutOffAndAForcedOneHasNoCancel() throws Exception {
        TestBackend.start();
        RegisterQuickResult other = TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-upgrade-newer");
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;
        // The device registered, as the splash does at the start.
        TestBackend.run((s, c) -> manager.reportUUID(app.core.LocationHolder.locationInfo, (Continuation) c));
        // The home activity (refused at its start here, behind its signature check) hands the sign-in state to its login callback.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // create() is expected to throw here; the login callback is set only in the catch, so if
        // create returned normally, loginCallback would keep whatever value it held before.
        try {
            main.create();
        } catch (Throwable refused) {
            // The handler is built on the activity instance even though its creation failed, so
            // sign-in state from the manager reaches it.
            manager.loginCallback = new ImStateToggleHandler(main.get());
        }
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Set before home is shown, since the home screen reads the chat unread count from this
        // view model.
        new ViewModelProvider(host).get(UnreadCountsViewModel.class).chatTopTab = new MutableLiveData<>(0);
        host.getNavigator().replaceRoot(new RegisterFragment());

        // The register screen's login by id, while the backend names version 2.
        System.setProperty("backend.latest_version", "2");
        // The finally clears the property even when the wait below times out, so later code runs
        // at the app's own version.
        try {
            TestBackend.loginById(host, other);
            // Both conditions are needed: the dialog fragment can be attached before its Dialog
            // exists, hence the checks for a non-null getDialog() that is showing.
            TestBackend.waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment
                    && dialog(host) != null && dialog(host).getDialog() != null && dialog(host).getDialog().isShowing());
        } finally {
            System.clearProperty("backend.latest_version");
        }
        UpgradeDialog optional = dialog(host);
        TextView cancel = optional.requireView().findViewById(ViewIds.cancel);
        assertEquals("New version released", ((TextView) optional.requireView().findViewById(ViewIds.title)).getText().toString());
        assertTrue(optional.isCancelable());
        tap(cancel);
        // Advances the main looper's clock by 600 ms and runs the work posted in that window, so
        // the dismissal started by the tap completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(optional.isAdded());
        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        // At the app's own version, a sign-in's work offers nothing.
        app.config.AgoraConfigProvider.config = null;
        // Invokes ImLoginCoroutine with a null argument inside TestBackend.run, passing it the
        // scope and continuation that run supplies.
        TestBackend.run((s, c) -> new app.core.ImLoginCoroutine(null).invoke((kotlinx.coroutines.CoroutineScope) s, (Continuation) c));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(dialog(host));

        UpgradeDialog forced = new UpgradeDialog();
        Bundle args = new Bundle();
        args.putBoolean("force", true);
        // The "force" argument is what turns the same dialog class into the unsupported-version
        // form checked below.
        forced.setArguments(args);
        host.getNavigationHost().showDialog(forced, true, null);
        // Idling lets the fragment transaction run and create the view, which requireView needs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unsupported version!", ((TextView) forced.requireView().findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.GONE, ((TextView) forced.requireView().findViewById(ViewIds.cancel)).getVisibility());
        // With isCancelable false, DialogFragment ignores Back and touches outside, and the cancel
        // button is also gone, so nothing in the dialog dismisses it.
        assertFalse(forced.isCancelable());
    }
}
