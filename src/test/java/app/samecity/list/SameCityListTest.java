package app.samecity.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import app.samecity.ui.UserInfo;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import stubs.backend.BackendServer;

/** The same-city list against the backend stand-in started in-process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SameCityListTest {
    BackendServer server;
    LoginApi login;

    @Before
    public void setUp() throws Exception {
        server = testing.TestBackend.start();
        // proxies of this test's server (the companions keep the first one made in this JVM)
        login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        SameCityApi.Companion.setApiInstance(ServiceRegistry.INSTANCE.retrofit().create(SameCityApi.class));
    }

    @After
    public void tearDown() {
    }

    static <T> T run(Function2 block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    <T> T call(Call<?> call) throws InterruptedException {
        ApiSuccess2<?> done = run((s, c) -> new RemoteCallRunner(x -> call, null).invoke((Continuation) c));
        return (T) done.data;
    }

    RegisterQuickResult newUser(String device) throws InterruptedException {
        RegisterDeviceResult d = call(login.registerDevice(device, "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
        return call(login.registerQuick(d.getAuthCode(), d.getUid(), device, 1, null));
    }

    @Test
    public void refreshLoadsTheFirstPageOfOtherUsers() throws Exception {
        RegisterQuickResult me = newUser("dev-me");
        RegisterQuickResult other = newUser("dev-other");
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        SameCityViewModel model = new SameCityViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        List<Long> ids = model.getUsersLiveData().getValue().stream().map(u -> u.userId).collect(Collectors.toList());
        assertTrue(ids.contains(other.getUid()));
        assertFalse(ids.contains(me.getUid()));
    }
}
