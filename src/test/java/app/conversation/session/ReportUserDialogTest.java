/*
 * Signs up a reporter and hosts ReportUserDialog in a bare activity with a FragmentNavigator. It
 * then picks a reason, types a note and submits, and polls the backend until the report lands to
 * check its reason, note, reporter and chat id. The activity's navigator field is filled in by the
 * test after setup, so getNavigationHost returns null until then.
 */
package app.conversation.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.newUser;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.navigation.NavigationHostProvider;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import com.nex3z.flowlayout.FlowLayout;
import ink.fury.idateon.R;
import stubs.backend.BackendServer;

/** Reporting the other party of a chat: one reason picked, a note, the report at the backend. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserDialogTest {
    /**
     * The server returned by the second start in setUp; its reports list is where the submitted
     * report is looked for.
     */
    private BackendServer backend;

    public static class HostActivity extends AppCompatActivity implements NavigationHostProvider {
        FragmentNavigator navigator;

        @Override
        public NavigationHost getNavigationHost() {
            return navigator;
        }
    }

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // The application's start-up jobs (the boot host among them) run first; then the client is
        // pointed back at the stand-in.
        shadowOf(Looper.getMainLooper()).idle();
        backend = testing.TestBackend.start();
    }

    @Test
    public void reportReachesTheBackend() throws Exception {
        RegisterQuickResult me = newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-reporter");
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Set before the dialog's views are inflated, since Material Components widgets require a
        // MaterialComponents theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout container = new FrameLayout(activity);
        // The navigator is built from this id, so it must be set first; a view created in code
        // starts with View.NO_ID.
        container.setId(0x7f0a7002);
        activity.setContentView(container);
        activity.navigator = new FragmentNavigator(activity.getSupportFragmentManager(), container.getId());

        // 77 is the chat id that must come back as chat_id in the report; "Bob" is the name the
        // dialog must show.
        ReportUserDialog dialog = ReportUserDialog.Companion.newInstance("Bob", 77L);
        activity.navigator.showDialog(dialog, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", ((TextView) dialog.requireView().findViewById(R.id.userName)).getText().toString());

        // The first reason starts picked; picking another leaves only that one.
        FlowLayout reasons = dialog.requireView().findViewById(R.id.flowReason);
        assertTrue(reasons.getChildAt(0).isSelected());
        reasons.getChildAt(2).performClick();
        assertFalse(reasons.getChildAt(0).isSelected());
        assertTrue(reasons.getChildAt(2).isSelected());
        ((TextView) dialog.requireView().findViewById(R.id.editReason)).setText("rude\nwords");
        dialog.requireView().findViewById(R.id.submit).performClick();

        // Submitting reaches the backend asynchronously, so the test idles the main looper and
        // sleeps 25 ms up to 100 times, about two and a half seconds, and stops as soon as a
        // report with the expected note exists. The note is expected as "rudewords": the line
        // break typed above must not reach the backend.
        for (int i = 0; i < 100 && backend.reports().stream().noneMatch(r -> "rudewords".equals(r.get("note"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        List<Map<String, Object>> reports = backend.reports();
        // If no report arrived during the polling, get throws NoSuchElementException and the test
        // fails.
        Map<String, Object> report = reports.stream().filter(r -> "rudewords".equals(r.get("note"))).findFirst().get();
        assertEquals("Vulgarity", report.get("reason"));
        assertEquals(me.getUid(), ((Number) report.get("from")).longValue());
        // String.valueOf lets the check pass whether chat_id arrives as a number or as a string.
        assertEquals("77", String.valueOf(report.get("chat_id")));
    }
}
