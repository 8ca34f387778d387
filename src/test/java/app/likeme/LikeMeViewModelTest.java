package app.likeme;

import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.error.either.ApiSuccess2;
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

/** Who likes me lists the users that liked this one on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LikeMeViewModelTest {

    @Test
    public void refreshListsTheLikers() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class);
        RegisterQuickResult me = newUser(login, "dev-liked");
        RegisterQuickResult first = newUser(login, "dev-liker-1");
        RegisterQuickResult second = newUser(login, "dev-liker-2");
        call(relations.like(first.getSid(), String.valueOf(me.getUid())));
        call(relations.like(second.getSid(), String.valueOf(me.getUid())));
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());

        LikeMeViewModel model = new LikeMeViewModel();
        model.refresh();
        for (int i = 0; i < 100 && model.getPagesLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Long> likers = model.getPagesLiveData().getValue().stream().map(UserInfo::getUserId).collect(Collectors.toList());
        assertEquals(List.of(first.getUid(), second.getUid()), likers);
        assertEquals(1, model.getNextPage());
    }
}
