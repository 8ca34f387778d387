/*
 * Drives the app's Retrofit API interfaces against a local BackendServer that each setUp starts.
 * Every API object comes from its suspending getApi through TestBackend.run, and each call is
 * executed with TestBackend.call. A refused call surfaces as ApiResultException, and the failure
 * helper turns it into the backend's code for assertions. The tests cover password login, SMS
 * codes that work once, orders that remain unpaid, and session checks made both on the client and
 * by the backend.
 */
package app.network;

import static testing.TestBackend.run;
import static testing.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import app.error.either.ApiResultException;
import app.error.either.SidMissingException;
import app.features.payment.MakeOrderResult;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.features.user.UserSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import stubs.backend.BackendServer;

/** Round trips through the app's API interfaces, client and runner against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BackendRoundTripTest {
    // Static and reassigned by every setUp; tests use it to read server-side state such as the SMS
    // code the server issued.
    static BackendServer server;
    LoginApi login;
    ProfileApi profileApi;
    PaymentApi payment;

    @Before
    public void setUp() throws Exception {
        server = testing.TestBackend.start();
        // getApi is a suspending Kotlin function; run supplies the Continuation, and the raw cast
        // lets the Java lambda pass it through.
        login = run((s, c) -> LoginApi.Companion.getApi((kotlin.coroutines.Continuation) c));
        profileApi = run((s, c) -> ProfileApi.Companion.getApi((kotlin.coroutines.Continuation) c));
        payment = run((s, c) -> PaymentApi.Companion.getApi((kotlin.coroutines.Continuation) c));
    }

    /** The backend's code for a refused call. */
    static int failure(Call<?> call) {
        // assertThrows fails the test if the call succeeds, so this helper both asserts the
        // refusal and returns its code.
        return assertThrows(ApiResultException.class, () -> call(call)).getCode();
    }

    RegisterDeviceResult guest(String device) throws InterruptedException {
        // Registers a guest device with fixed locale, location and device fields; only the device
        // id differs between tests.
        return call(login.registerDevice(device, "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
    }

    RegisterQuickResult newUser(String device) throws InterruptedException {
        return testing.TestBackend.newUser(login, device);
    }

    @Test
    public void registeredGuestLogsInWithItsPasswordOnly() throws Exception {
        RegisterQuickResult reg = newUser("dev-login");
        UserSession session = call(login.login(reg.getUid(), reg.getPassword(), "dev-login", null, "user_id"));
        assertEquals(reg.getUid(), session.getUid());
        // The same login with a wrong password is refused with code 0, so the right password is
        // what made the first login succeed.
        assertEquals(0, failure(login.login(reg.getUid(), "wrong", "dev-login", null, "user_id")));
    }

    @Test
    public void smsCodeIsCheckedAndUsedOnce() throws Exception {
        RegisterDeviceResult d = guest("dev-sms");
        call(login.sendSmsCode("9000000001", "login", 91));
        String code = server.smsCodeOf(91, "9000000001");
        // Picks a code certain to differ from the issued one: if the server issued "000000",
        // "111111" is sent, otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(0, failure(login.authPhone("9000000001", wrong, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2)));
        UserSession session = call(login.authPhone("9000000001", code, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2));
        assertEquals(d.getUid(), session.getUid());
        // Resending the correct code after it succeeded is refused, which shows the first success
        // used it up.
        assertEquals(0, failure(login.authPhone("9000000001", code, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2)));
    }

    @Test
    public void ordersStayUnpaidAndCoinsAreNotGiven() throws Exception {
        RegisterQuickResult me = newUser("dev-shop");
        MakeOrderResult order = call(payment.makeOrder(me.getSid(), "coins_100", "googlepay", "shop", 1));
        OrderQueryResult state = call(payment.queryOrder(me.getSid(), order.getOrderId()));
        // Status 0 is the order's state right after creation; the Google Play verification and the
        // gift are then each checked by their refusal code.
        assertEquals(0, state.getStatus());
        assertEquals(0, failure(payment.verifyGooglePay(me.getSid(), order.getOrderId(), "{}", "sig")));
        assertEquals(60041, failure(payment.sendGift(me.getSid(), (int) me.getUid(), 1L, "1", 1)));
    }

    @Test
    public void sessionIsNeededAndChecked() {
        // With the sid getter returning null, invoking SessionCallApi throws SidMissingException
        // on the client; a session id the backend does not know is refused there with 500001
        // instead.
        NetworkConfig.INSTANCE.setSidGetter(c -> null);
        assertThrows(SidMissingException.class, () -> run((s, c) -> new SessionCallApi<String>((sid, k) -> sid).invoke((kotlin.coroutines.Continuation) c)));
        assertEquals(500001, failure(profileApi.getProps("no-such-session")));
    }
}
