package app.friends;

import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.error.either.ApiSuccess2;
import app.features.payment.PaymentApi;
import app.features.relationship.RelationshipApi;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.features.user.UserInfo;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** The friends list holds the friends made on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class FriendsViewModelTest {

    @Test
    public void refreshListsTheFriends() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        PaymentApi payment = ServiceRegistry.INSTANCE.retrofit().create(PaymentApi.class);
        RegisterQuickResult me = newUser(login, "dev-friends-me");
        RegisterQuickResult friend = newUser(login, "dev-friends-friend");
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());

        FriendsViewModel model = new FriendsViewModel();
        model.refresh();
        for (int i = 0; i < 100 && model.getFriendsLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(), model.getFriendsLiveData().getValue());

        testing.TestBackend.payCoins(friend);
        call(payment.addFriend(friend.getSid(), "profile", (int) me.getUid()));
        model.getFriendsLiveData().setValue(null);
        model.refresh();
        for (int i = 0; i < 100 && model.getFriendsLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Long> friends = model.getFriendsLiveData().getValue().stream().map(UserInfo::getUserId).collect(Collectors.toList());
        assertEquals(List.of(friend.getUid()), friends);
    }
}
