package app.call;

import static testing.TestBackend.newUser;
import static testing.TestBackend.call;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.call.session.CallManager;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.error.either.ApiSuccess2;
import app.network.RemoteCallRunner;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pub.fury.lib.meta.ApiError;
import retrofit2.Call;

/** A call's per-minute charge that the caller's coins cannot pay ends the billing with the backend's refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CallBillingTest {

    @Test
    public void aChargeWithoutCoinsEndsTheBilling() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = newUser(login, "dev-call-billing");
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());
        CallManager.INSTANCE.setCoinRate(260);
        List<ApiError> errors = new ArrayList<>();
        List<Integer> coinsLeft = new ArrayList<>();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> CallManager.INSTANCE.runBilling(
                    JobKt.Job(null), 1L, false,
                    e -> { errors.add(e); return Unit.INSTANCE; },
                    c -> { coinsLeft.add(c); return Unit.INSTANCE; },
                    (Continuation) k));
        } catch (CancellationException ended) {
            // the billing scope is cancelled once it stops
        }
        assertEquals(1, errors.size());
        assertEquals(60041, errors.get(0).code);
        assertEquals(List.of(), coinsLeft);
    }
}
