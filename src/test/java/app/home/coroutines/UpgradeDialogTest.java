package app.home.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.account.bindmobile.BindMobileFragmentTest;
import app.core.ViewIds;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.TestBackend;

/** The upgrade dialog: an optional upgrade can be put off, a forced one cannot. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static UpgradeDialog show(BindMobileFragmentTest.Host host, boolean force) {
        UpgradeDialog dialog = new UpgradeDialog();
        Bundle args = new Bundle();
        args.putBoolean("force", force);
        dialog.setArguments(args);
        host.getNavigationHost().showDialog(dialog, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void anOptionalUpgradeIsPutOffAndAForcedOneHasNoCancel() {
        BindMobileFragmentTest.Host host = Robolectric.buildActivity(BindMobileFragmentTest.Host.class).setup().get();
        UpgradeDialog optional = show(host, false);
        TextView cancel = optional.requireView().findViewById(ViewIds.cancel);
        assertEquals("New version released", ((TextView) optional.requireView().findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertTrue(optional.isCancelable());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(optional.isAdded());

        UpgradeDialog forced = show(host, true);
        assertEquals("Unsupported version!", ((TextView) forced.requireView().findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.GONE, ((TextView) forced.requireView().findViewById(ViewIds.cancel)).getVisibility());
        assertFalse(forced.isCancelable());
    }
}
