package app.login;

import static testing.TestBackend.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.core.LocationHolder;
import app.error.either.Either;
import app.features.user.UserSession;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import pub.fury.lib.meta.ApiError;
import stubs.backend.BackendServer;
import testing.TestBackend;

/** Mobile login through LoginManager against the backend stand-in: the sms code is checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class MobileLoginTest {

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        BackendServer server = TestBackend.start();
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        String phone = "9000000123";
        Either<ApiError, ?> sent = run((s, c) -> manager.getSmsCode(phone, "register", 91, (Continuation) c));
        assertTrue(sent.isRight());
        String code = server.smsCodeOf(91, phone);
        String wrong = code.equals("0000") ? "1111" : "0000";

        Either<ApiError, UserSession> refused = run((s, c) -> manager.loginByMobile(phone, wrong, 91, 2, LocationHolder.locationInfo, (Continuation) c));
        assertTrue(refused.isLeft());
        assertEquals(null, manager.getSid());

        Either<ApiError, UserSession> done = run((s, c) -> manager.loginByMobile(phone, code, 91, 2, LocationHolder.locationInfo, (Continuation) c));
        assertTrue(done.isRight());
        assertNotNull(manager.getSid());
        assertEquals(done.getRight().getSid(), manager.getSid());
    }
}
