/*
 * Checks under Robolectric that the application class the manifest names starts and that its
 * startup work lands in shared static state. The test pumps the main looper until an analytics id
 * appears, then inspects the trackers, the settings provider, the service registry and the photo
 * picker authority. The teardown restarts the shared backend for the later tests.
 */
package ink.fury.idateon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.analytics.Analytics;
import app.analytics.AppsFlyerTracker;
import app.glide.AppSettingsProvider;
import app.media.photo.PhotoPicker;
import app.network.ServiceRegistry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pub.kit.boot.tracker.FirebaseTracker;
import testing.TestBackend;

/** The Application of the manifest starts and its startup modules do their work. */
@RunWith(RobolectricTestRunner.class)
public class IMAppStartTest {
    /** The start set the client up on the boot host; the other tests of this run share the stand-in. */
    @After
    public void backToTheSharedBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void applicationRegistersAndRunsItsModules() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IMApp);
        // Startup may finish asynchronously, so the loop idles the main looper and sleeps 20 ms a
        // pass until the id is set or 10 s pass; a timeout then shows up as a null id in the
        // assertion below.
        long end = System.currentTimeMillis() + 10_000;
        while (Analytics.uuid == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(Analytics.uuid);
        assertTrue(Analytics.provider instanceof AppSettingsProvider);
        assertTrue(Analytics.trackers.contains(AppsFlyerTracker.INSTANCE));
        assertTrue(Analytics.trackers.contains(FirebaseTracker.INSTANCE));
        assertTrue(ServiceRegistry.INSTANCE.isReady());
        assertEquals("com.idateon.india.provider", PhotoPicker.providerAuthority);
    }
}
