package app.user.profile;

import static testing.TestBackend.run;
import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.error.either.ApiSuccess2;
import app.error.either.Either;
import app.features.user.LoginApi;
import app.features.user.Photo;
import app.features.user.ProfileApi;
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** Another user's profile and album load into the detail view model; liking acts on that user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserDetailViewModelTest {

    @Test
    public void otherUsersProfileAndAlbumLoad() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ProfileApi api = ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class);
        RegisterQuickResult me = newUser(login, "dev-viewer");
        RegisterQuickResult other = newUser(login, "dev-viewed");
        call(api.modifyInfo(other.getSid(), "Meera", 24, "", "", "", "", "", "", "", ""));
        call(api.updateAlbum(other.getSid(), "p/1.jpg,p/2.jpg", ""));
        UserInfo viewed = ((app.features.user.ProfileInfo) call(api.getInfo(other.getSid()))).getUser();
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());

        UserDetailViewModel vm = new UserDetailViewModel();
        vm.userInfo = viewed;
        run((s, c) -> vm.refreshUserDetail(null, (Continuation) c));
        assertEquals("Meera", vm.getUserDetail().getValue().getNickname());
        List<String> urls = vm.getPhotos().getValue().stream().map(Photo::getUrl).collect(Collectors.toList());
        assertEquals(List.of("p/1.jpg", "p/2.jpg"), urls);

        Either<?, Boolean> liked = run((s, c) -> vm.likeUser((Continuation) c));
        assertTrue(liked.getRight());
        assertTrue(vm.isLike().getValue());
        run((s, c) -> vm.refreshUserDetail(null, (Continuation) c));
        assertTrue(vm.getUserDetail().getValue().isLike());
    }
}
