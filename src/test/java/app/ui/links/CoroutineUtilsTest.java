/*
 * Each case goes through profile(), which points NetworkConfig's session getter at a given sid and
 * blocks until apiRequest returns a Result. The same profile request ends four ways: a Success for
 * a real session, an ApiError with code 500001 for an unknown session, an ApiErrorMessage when the
 * getter yields null, and a RequestException when no server answers. The refused case is then
 * passed to handleError, and the latest toast must equal the error's message.
 */
package app.ui.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.error.either.ApiError;
import app.error.either.ApiErrorMessage;
import app.error.either.RequestException;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import pub.fury.lib.meta.Result;
import testing.TestBackend;

/** apiRequest turns each kind of failed backend call into its error, and handleError tells the user its message. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CoroutineUtilsTest {
    private ProfileApi api;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        api = ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class);
    }

    private Result<ProfileInfo> profile(ProfileApi via, String sid) throws InterruptedException {
        // The getter ignores its argument and returns sid, null included.
        NetworkConfig.INSTANCE.setSidGetter(k -> sid);
        // The block hands the id that apiRequest supplies straight to getInfo, so the request
        // carries the session set just above.
        return run((s, k) -> CoroutineUtils.apiRequest((id, c) -> via.getInfo((String) id), (Continuation) k));
    }

    @Test
    public void apiRequestMapsEachFailure() throws Exception {
        RegisterQuickResult me = newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-api-request");
        Result<ProfileInfo> done = profile(api, me.getSid());
        assertTrue(done instanceof Result.Success);

        Result.Failure refused = (Result.Failure) profile(api, "no-such-session");
        assertTrue(refused.error instanceof ApiError);
        assertEquals(500001, refused.error.code);
        // Robolectric's ShadowToast records the toast handleError shows, so its text can be
        // compared with the error's message.
        CoroutineUtils.handleError(refused.error);
        assertEquals(refused.error.message, ShadowToast.getTextOfLatestToast());

        Result.Failure noSession = (Result.Failure) profile(api, null);
        assertTrue(noSession.error instanceof ApiErrorMessage);

        // newBuilder keeps the shared Retrofit configuration and swaps only the base URL; nothing
        // listens on port 1 of the loopback address, so the connection fails.
        ProfileApi unreachable = ServiceRegistry.INSTANCE.retrofit().newBuilder().baseUrl("http://127.0.0.1:1/").build().create(ProfileApi.class);
        Result.Failure failed = (Result.Failure) profile(unreachable, me.getSid());
        assertTrue(failed.error instanceof RequestException);
    }
}
