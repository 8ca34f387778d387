package app.profile;

import static testing.TestBackend.run;
import static testing.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.error.either.ApiSuccess2;
import app.error.either.Either;
import app.features.user.LoginApi;
import app.features.user.Photo;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import app.profile.avatar.EditGalleryViewModel;
import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** Album photos are added (uploaded) and removed, saved to the backend stand-in and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class EditGalleryViewModelTest {

    List<Photo> album(ProfileApi api, String sid) throws InterruptedException {
        return ((ProfileInfo) call(api.getInfo(sid))).getPhotos();
    }

    @Test
    public void photosAreAddedAndRemoved() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ProfileApi api = ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class);
        RegisterDeviceResult d = call(login.registerDevice("dev-album", "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
        RegisterQuickResult me = call(login.registerQuick(d.getAuthCode(), d.getUid(), "dev-album", 2, null));
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());
        call(api.updateAlbum(me.getSid(), "http://127.0.0.1:9/old.jpg", ""));

        EditGalleryViewModel vm = new EditGalleryViewModel();
        vm.loadImages(album(api, me.getSid()));
        File photo = File.createTempFile("new", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 7, 7});
        vm.onSelectedImage(RuntimeEnvironment.getApplication(), photo.getPath());
        for (int i = 0; i < 100 && ((EditGalleryViewModel.GalleryItem.GalleryImage) vm.items.getValue().get(1)).isUploading(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Either<?, Boolean> saved = run((s, c) -> vm.onSavePressed(RuntimeEnvironment.getApplication(), (Continuation) c));
        assertTrue(String.valueOf(vm.items.getValue()) + saved, saved.isRight());
        List<Photo> both = album(api, me.getSid());
        assertEquals("http://127.0.0.1:9/old.jpg", both.get(0).getUrl());
        assertEquals(2, both.size());

        vm.removeImage((EditGalleryViewModel.GalleryItem.GalleryImage) vm.items.getValue().get(0));
        run((s, c) -> vm.onSavePressed(RuntimeEnvironment.getApplication(), (Continuation) c));
        List<String> left = album(api, me.getSid()).stream().map(Photo::getUrl).collect(Collectors.toList());
        assertEquals(List.of(both.get(1).getUrl()), left);
    }
}
