/*
 * Drives mobile login from the register screen on a HostActivity against the test backend. After
 * methodMobile is tapped and a phone number is entered, the sms request makes the backend hold a
 * code keyed by country code and phone, which the test reads back. A wrong code shows a toast and
 * leaves the manager with no session id. The right code puts HomeFragment in android.R.id.content
 * with an empty back stack, and Back then leaves no MobileLoginFragment attached.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testing.TestBackend.waitFor;

import android.view.View;
import android.widget.TextView;
import app.R;
import app.account.bindmobile.RegisterFragment;
import app.home.coroutines.HomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;
import testing.HostActivity;

/** Mobile login from the register screen's "Log in with phone": a wrong sms code is refused, the right one signs in with home as the root, so Back shows no login form. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneOpensHomeAsTheRoot() throws Exception {
        BackendServer server = testing.TestBackend.start();
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // MainActivity's start maps the chat unread count onto the home screen's badge.
        new androidx.lifecycle.ViewModelProvider(host).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        host.getNavigator().replaceRoot(new RegisterFragment());
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.methodMobile).performClick();
        waitFor(() -> host.getNavigator().getTopFragment() instanceof MobileLoginFragment);
        View form = host.getNavigator().getTopFragment().requireView();
        String phone = "9000000123";
        ((TextView) form.findViewById(R.id.editPhone)).setText(phone);
        form.findViewById(R.id.buttonSms).performClick();
        // The region field starts with one character before the digits, so a text such as "+91"
        // gives 91, the key under which the backend stores the code.
        int country = Integer.parseInt(((TextView) form.findViewById(R.id.editRegion)).getText().toString().substring(1));
        waitFor(() -> server.smsCodeOf(country, phone) != null);
        String code = server.smsCodeOf(country, phone);

        ((TextView) form.findViewById(R.id.editSms)).setText(code.equals("0000") ? "1111" : "0000");
        // Clears earlier toasts so the wait below can only match a toast from this attempt.
        ShadowToast.reset();
        form.findViewById(R.id.buttonLogin).performClick();
        // The button is enabled again only once the request has finished, so the session check
        // below runs after the refusal and not during the request.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && form.findViewById(R.id.buttonLogin).isEnabled());
        assertNull(manager.getSid());

        ((TextView) form.findViewById(R.id.editSms)).setText(code);
        form.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        assertNotNull(manager.getSid());
        // Zero back stack entries: home replaced the root rather than being pushed over the login
        // screens.
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        host.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back finds no login form to return to, so no MobileLoginFragment is attached.
        assertFalse(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MobileLoginFragment));
    }
}
