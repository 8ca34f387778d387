package app.home.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.core.ViewIds;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.HostActivity;
import testing.TestBackend;

/** The upgrade dialog: a sign-in whose config names a newer version than the app's offers it, and it can be put off; a forced one cannot. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static UpgradeDialog dialog(HostActivity host) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof UpgradeDialog) return (UpgradeDialog) f;
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedAtSignInAndPutOffAndAForcedOneHasNoCancel() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The config's latest version is the app's own: nothing is offered.
        TestBackend.signIn("dev-upgrade-same");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(host));
        System.setProperty("backend.latest_version", "2");
        try {
            TestBackend.signIn("dev-upgrade-newer");
        } finally {
            System.clearProperty("backend.latest_version");
        }
        TestBackend.waitFor(() -> dialog(host) != null && dialog(host).getView() != null);
        UpgradeDialog optional = dialog(host);
        TextView cancel = optional.requireView().findViewById(ViewIds.cancel);
        assertEquals("New version released", ((TextView) optional.requireView().findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertTrue(optional.isCancelable());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(optional.isAdded());

        UpgradeDialog forced = new UpgradeDialog();
        Bundle args = new Bundle();
        args.putBoolean("force", true);
        forced.setArguments(args);
        host.getNavigationHost().showDialog(forced, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unsupported version!", ((TextView) forced.requireView().findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.GONE, ((TextView) forced.requireView().findViewById(ViewIds.cancel)).getVisibility());
        assertFalse(forced.isCancelable());
    }
}
