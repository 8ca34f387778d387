/*
 * Runs the bind-mobile screen end to end under Robolectric against a test backend. A guest
 * registers, BindMobileFragment opens in a minimal host, a malformed phone is rejected, a valid
 * phone receives an sms code while the button counts down, and that code binds the phone to the
 * guest. waitFor awaits each asynchronous step.
 */
package app.account.bindmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.run;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.LocationHolder;
import app.login.LoginManager;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.navigation.NavigationHostProvider;
import app.ui.links.CoroutineUtils;
import ink.fury.idateon.R;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;
import testing.TestBackend;

/** Bind mobile: a guest asks for the sms code, the button counts down, the code binds the phone. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BindMobileFragmentTest {

    /** An activity handing out the navigator of its content view, as the app's hosts do. */
    public static class Host extends AppCompatActivity implements NavigationHostProvider {
        NavigationHost navigator;

        @Override
        protected void onCreate(android.os.Bundle state) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(state);
            navigator = new FragmentNavigator(getSupportFragmentManager(), android.R.id.content);
        }

        @Override
        public NavigationHost getNavigationHost() {
            return navigator;
        }
    }

    private BackendServer server;

    // The backend is started before each test, and the test reads the issued sms codes back from
    // it.
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    // Polls up to 200 times, sleeping 25 ms and advancing the main looper by 25 ms each round. It
    // gives up silently after about 5 seconds, so the assertions that follow are what report a
    // timeout.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    @Test
    public void theSmsCodeBindsThePhoneToTheGuest() throws Exception {
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;
        // A Right result means the guest registration succeeded, and the guest's uid is kept for
        // the final check.
        assertTrue(((app.error.either.Either) run((s, c) -> manager.quickRegister(1, LocationHolder.locationInfo, (Continuation) c))).isRight());
        Long guest = manager.getUid();

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BindMobileFragment fragment = new BindMobileFragment();
        host.navigator.addFragment(fragment, null);
        // Idling the main looper lets the fragment transaction run, so the fragment's view exists
        // for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        TextView sms = fragment.requireView().findViewById(R.id.buttonSms);
        TextView bind = fragment.requireView().findViewById(R.id.buttonLogin);
        String region = ((TextView) fragment.requireView().findViewById(R.id.editRegion)).getText().toString();
        // The region field's text, minus its first character, is parsed as the region code that
        // the backend keys sms codes by. It must also equal the code guessed for the device.
        int regionCode = Integer.parseInt(region.substring(1));
        assertEquals(CoroutineUtils.guessRegionCode(host, ""), region.substring(1));

        ((EditText) fragment.requireView().findViewById(R.id.editPhone)).setText("123");
        sms.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(host.getString(R.string.bad_phone), ShadowToast.getTextOfLatestToast());

        String phone = "9000000456";
        ((EditText) fragment.requireView().findViewById(R.id.editPhone)).setText(phone);
        // After the rejected attempt the sms button is only pressed again once it is clickable.
        waitFor(sms::isClickable);
        sms.performClick();
        // Waits for three things together: the backend has issued a code, the button text ends in
        // "s" as the countdown shows, and the button is disabled.
        waitFor(() -> server.smsCodeOf(regionCode, phone) != null && sms.getText().toString().endsWith("s") && !sms.isEnabled());
        String code = server.smsCodeOf(regionCode, phone);
        assertNotNull(code);
        assertFalse(sms.isEnabled());
        assertEquals("60s", sms.getText().toString());

        assertFalse(bind.isEnabled());
        ((EditText) fragment.requireView().findViewById(R.id.editSms)).setText(code);
        assertTrue(bind.isEnabled());
        bind.performClick();
        waitFor(() -> host.getString(R.string.success_bind_mobile).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(host.getString(R.string.success_bind_mobile), ShadowToast.getTextOfLatestToast());
        // The phone is bound to the guest's own account, whose profile is loaded again.
        assertEquals(guest.longValue(), manager.getLoginInfo().getUser().getUserId());
    }
}
