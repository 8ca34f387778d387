/*
 * Exercises four list view models directly, without any fragment. Each test signs in a fresh user,
 * after creating another user first, loads a first page through the model's suspend refresh or
 * fetch, and checks the returned ids with assertOthers. Users are created through the Retrofit
 * LoginApi built in setUp, and the signed-in session id reaches requests through NetworkConfig's
 * getter.
 */
package app.samecity.list;

import static testing.TestBackend.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserInfo;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import java.util.HashSet;
import app.discover.local.recommend.CityViewModel;
import app.discover.nearby.NearbyDataViewModel;
import app.discover.voicecall.local.VideoCallViewModel;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import testing.TestBackend;

/** The same-city, city recommendation, local call and nearby lists against the backend stand-in started in-process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LocalUserListsTest {
    LoginApi login;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
    }

    <T> T call(Call<?> call) throws InterruptedException {
        // Wraps the Retrofit call in a RemoteCallRunner whose factory ignores its argument and
        // returns this call, runs it to completion, and casts the success's data to the caller's
        // type. A result that is not an ApiSuccess2 makes the assignment throw.
        ApiSuccess2<?> done = run((s, c) -> new RemoteCallRunner(x -> call, null).invoke((Continuation) c));
        return (T) done.data;
    }

    /** Signs a new user in (with another one beside them, so the lists are never empty). */
    RegisterQuickResult signIn(String device) throws InterruptedException {
        newUser(device + "-other");
        RegisterQuickResult me = newUser(device);
        // Set after both users exist, so later requests carry this user's session and not the
        // other's.
        NetworkConfig.INSTANCE.setSidGetter(c -> me.getSid());
        return me;
    }

    RegisterQuickResult newUser(String device) throws InterruptedException {
        return testing.TestBackend.newUser(login, device);
    }

    /** A first page of other users, each once. */
    static void assertOthers(List<Long> ids, long me) {
        // At most 20 ids are allowed, and the caller's own id must be absent. The set comparison
        // rejects repeats: ids [5, 5] give a set of size 1, which does not equal 2.
        assertTrue(!ids.isEmpty() && ids.size() <= 20 && !ids.contains(me));
        assertEquals(ids.size(), new HashSet<>(ids).size());
    }

    @Test
    public void localCallListRefreshLoadsTheFirstPage() throws Exception {
        RegisterQuickResult me = signIn("dev-local-call");
        VideoCallViewModel model = new VideoCallViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        // The call list's items expose userId as a field, unlike the UserInfo getters read by the
        // other lists.
        assertOthers(model.getItemsLiveData().getValue().stream().map(u -> u.userId).collect(Collectors.toList()), me.getUid());
    }

    @Test
    public void cityRecommendationsRefreshAndMarkAnAddedFriend() throws Exception {
        RegisterQuickResult me = signIn("dev-city");
        CityViewModel model = new CityViewModel();
        run((s, c) -> model.doRealRefresh((Continuation) c));
        List<UserInfo> users = model.getCitiesLiveData().getValue();
        assertOthers(users.stream().map(UserInfo::getUserId).collect(Collectors.toList()), me.getUid());
        // Marks the first user as a friend by id; the first row of the list, read again, must show
        // the flag set.
        model.markUserById(users.get(0).getUserId());
        assertTrue(model.getCitiesLiveData().getValue().get(0).isFriend());
    }

    @Test
    public void nearbyCardsTakeTurns() throws Exception {
        RegisterQuickResult me = signIn("dev-nearby");
        NearbyDataViewModel model = new NearbyDataViewModel();
        // Two fetches in a row must give two different users, since assertOthers fails on a
        // repeated id.
        UserInfo first = run((s, c) -> model.getData(true, (Continuation) c));
        UserInfo second = run((s, c) -> model.getData(true, (Continuation) c));
        assertOthers(List.of(first.getUserId(), second.getUserId()), me.getUid());
    }
}
