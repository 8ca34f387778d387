/*
 * Fetches the advertising id where Play services are missing and checks its fallback values and
 * that the response is recorded in AdIdCache. It then checks that the device id the LoginManager
 * reports equals the one UuidProvider.fetch returns.
 */
package app.adid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static testing.TestBackend.run;

import app.login.LoginManager;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.TestBackend;

/** The advertising id is fetched, forwarded into AdIdCache and becomes the device id the login reports. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class AdIdTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theAdIdIsForwardedAndTheDeviceIdKept() throws Exception {
        // No Play services here: the fetcher forwards its fallback, not tracking-limited.
        AdIdResp resp = run((s, c) -> UuidProvider.getAdId(RuntimeEnvironment.getApplication(), (Continuation) c));
        // The fetcher's fallback id is "unknown".
        assertEquals("unknown", resp.adId);
        assertFalse(resp.doNotTrack);
        // The forwarded response equals the one the fetcher returned.
        assertEquals(resp, AdIdCache.lastResponse);

        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        String device = run((s, c) -> manager.getDeviceId((Continuation) c));
        assertNotNull(device);
        // Equal results tie the login's device id to the provider's value.
        assertEquals(device, run((s, c) -> UuidProvider.fetch(RuntimeEnvironment.getApplication(), (Continuation) c)));
    }
}
