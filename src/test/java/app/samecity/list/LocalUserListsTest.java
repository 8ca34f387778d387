package app.samecity.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.features.user.UserInfo;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import app.discover.local.recommend.CityApi;
import app.discover.local.recommend.CityViewModel;
import app.discover.nearby.NearbyDataViewModel;
import app.discover.voicecall.local.MatchApi;
import app.discover.voicecall.local.VideoCallViewModel;
import java.util.List;
import java.util.Set;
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

/** The same-city, city recommendation, local call and nearby lists against the backend stand-in started in-process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LocalUserListsTest {
    BackendServer server;
    LoginApi login;

    @Before
    public void setUp() throws Exception {
        server = testing.TestBackend.start();
        // proxies of this test's server (the companions keep the first one made in this JVM)
        login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        SameCityApi.Companion.setApiInstance(ServiceRegistry.INSTANCE.retrofit().create(SameCityApi.class));
        CityApi.Companion.setDEFAULT(ServiceRegistry.INSTANCE.retrofit().create(CityApi.class));
        MatchApi.MatchApiCompanion.setInstance(ServiceRegistry.INSTANCE.retrofit().create(MatchApi.class));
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
    public void sameCityRefreshLoadsTheFirstPageOfOtherUsers() throws Exception {
        RegisterQuickResult me = newUser("dev-me");
        RegisterQuickResult other = newUser("dev-other");
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        SameCityViewModel model = new SameCityViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        List<Long> ids = model.getUsersLiveData().getValue().stream().map(u -> u.userId).collect(Collectors.toList());
        assertTrue(ids.contains(other.getUid()));
        assertFalse(ids.contains(me.getUid()));
    }

    @Test
    public void localCallListRefreshShowsOtherUsers() throws Exception {
        RegisterQuickResult me = newUser("dev-caller");
        RegisterQuickResult other = newUser("dev-callee");
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        VideoCallViewModel model = new VideoCallViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        assertEquals(other.getUid(), model.getItemsLiveData().getValue().get(0).userId);
        assertEquals(1, model.getItemsLiveData().getValue().size());
    }

    @Test
    public void nearbyCardsCycleThroughTheNearUsers() throws Exception {
        RegisterQuickResult me = newUser("dev-looker");
        RegisterQuickResult a = newUser("dev-a");
        RegisterQuickResult b = newUser("dev-b");
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        NearbyDataViewModel model = new NearbyDataViewModel();
        UserInfo first = run((s, c) -> model.getData(true, (Continuation) c));
        UserInfo second = run((s, c) -> model.getData(true, (Continuation) c));
        UserInfo third = run((s, c) -> model.getData(true, (Continuation) c));
        assertEquals(Set.of(a.getUid(), b.getUid()), Set.of(first.getUserId(), second.getUserId()));
        assertEquals(first.getUserId(), third.getUserId());
    }

    @Test
    public void cityRecommendationsRefreshAndMarkAnAddedFriend() throws Exception {
        RegisterQuickResult me = newUser("dev-city");
        RegisterQuickResult other = newUser("dev-near");
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        CityViewModel model = new CityViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        assertEquals(other.getUid(), model.getCitiesLiveData().getValue().get(0).getUserId());
        model.markUserById(other.getUid());
        assertEquals(true, model.getCitiesLiveData().getValue().get(0).isFriend());
    }
}
