/*
 * Walks the register screen through a local backend inside a Robolectric host activity. Quick
 * register is tried three times: without the privacy consent it only shows a notice, with a stale
 * stored device registration it shows the backend's refusal, and after those prefs are cleared it
 * registers and goes home. A fresh activity then checks the id login's three input errors and logs
 * the new account in by id and password. The test and the fragment share one LoginManager through
 * its static instance, whose prefs and session the test reads and edits between steps.
 */
package app.account.bindmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.waitFor;

import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.TextView;
import app.R;
import app.home.coroutines.HomeFragment;
import app.login.LoginManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testing.HostActivity;

/** Quick register gives a new account and goes home, or shows the backend's refusal; the login by id checks its input, hides the password typed and logs the account in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private HostActivity host;
    private LoginManager manager;

    @Before
    public void setUp() throws Exception {
        // Starts the backend before any manager or screen that may call it is built.
        testing.TestBackend.start();
        manager = new LoginManager(RuntimeEnvironment.getApplication());
        // Installing the manager as the static instance lets the fragment and the test read the
        // same sid, uid and prefs.
        LoginManager.instance = manager;
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private RegisterFragment open() {
        RegisterFragment fragment = new RegisterFragment();
        host.getNavigator().replaceRoot(fragment);
        // Runs the posted fragment transaction so the view exists before callers use requireView.
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * Fills both fields, clicks login and waits until the latest toast equals the given string
     * resource.
     */
    private void login(RegisterFragment fragment, String id, String password, int toast) throws Exception {
        ((TextView) fragment.requireView().findViewById(R.id.editUserId)).setText(id);
        ((TextView) fragment.requireView().findViewById(R.id.editPwd)).setText(password);
        // Clearing earlier toasts keeps an older toast with the same text from ending the wait at
        // once.
        ShadowToast.reset();
        fragment.requireView().findViewById(R.id.login).performClick();
        waitFor(() -> host.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickRegisterThenLoginById() throws Exception {
        RegisterFragment fragment = open();
        fragment.requireView().findViewById(R.id.quickRegistration).performClick();
        ShadowLooper.idleMainLooper();
        // No consent yet: the notice asks for it and nothing is registered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A null sid shows that nothing was registered.
        assertNull(manager.getSid());

        ((CheckBox) fragment.requireView().findViewById(R.id.privacyCheckbox)).setChecked(true);
        // A device registration the backend does not know: its refusal shows and nothing is registered.
        manager.getLoginPrefs().edit().putString("authCode", "stale").putLong("uid", 999999999L).commit();
        ShadowToast.reset();
        fragment.requireView().findViewById(R.id.quickRegistration).performClick();
        waitFor(() -> "unknown device or auth code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(manager.getSid());
        // Clearing the prefs and building a new manager drops the stale auth code and uid,
        // including any copy the old manager holds, so the next quick register creates a new
        // account.
        manager.getLoginPrefs().edit().clear().commit();
        manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;

        fragment.requireView().findViewById(R.id.quickRegistration).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        assertNotNull(manager.getSid());
        // The uid and generated password are kept to log the same account in by id later.
        Long uid = manager.getUid();
        String password = manager.getPassword();

        // A new host activity gives an empty navigation stack for reopening the register screen.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        fragment = open();
        ((CheckBox) fragment.requireView().findViewById(R.id.privacyCheckbox)).setChecked(true);
        // Switches the screen to its id and password form.
        fragment.requireView().findViewById(R.id.switchLogin).performClick();
        // Each wrong input has its own toast: an empty id, an id with a letter ("12a"), then an
        // empty password.
        login(fragment, "", "x", R.string.lib_login_error_id_empty);
        login(fragment, "12a", "x", R.string.sdk_id_number_error);
        login(fragment, uid.toString(), "", R.string.sdk_password_error);
        // Logging out clears the session, so the sid checked at the end can only come from the id
        // login.
        manager.logout();
        ((TextView) fragment.requireView().findViewById(R.id.editUserId)).setText(uid.toString());
        ((TextView) fragment.requireView().findViewById(R.id.editPwd)).setText(password);
        // The password field masks what was typed.
        assertTrue(((TextView) fragment.requireView().findViewById(R.id.editPwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        fragment.requireView().findViewById(R.id.login).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        assertEquals(uid, manager.getUid());
        assertNotNull(manager.getSid());
    }
}
