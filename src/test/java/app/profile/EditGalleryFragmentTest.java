package app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import app.features.user.Photo;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.login.LoginManager;
import app.media.photo.PhotoPicker;
import app.profile.avatar.EditGalleryViewModel;
import com.nex3z.flowlayout.FlowLayout;
import ink.fury.idateon.R;
import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The album editor: "Take photo" hands a camera app a file of the app's provider, the photo written there is uploaded; a photo's delete button takes the old one out; Save keeps the album so. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class EditGalleryFragmentTest {

    List<String> album(ProfileApi api, String sid) throws InterruptedException {
        return ((ProfileInfo) call(api.getInfo(sid))).getPhotos().stream().map(Photo::getUrl).collect(Collectors.toList());
    }

    @Test
    public void aPhotoTakenIsAddedAndAnOldOneRemoved() throws Exception {
        testing.TestBackend.start();
        RegisterQuickResult me = testing.TestBackend.signIn("dev-album");
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        call(api.updateAlbum(me.getSid(), "http://127.0.0.1:9/old.jpg", ""));
        run((s, c) -> LoginManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getLoginInfo((Continuation) c));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(app).grantPermissions("android.permission.CAMERA");

        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        EditGalleryFragment fragment = new EditGalleryFragment();
        activity.getNavigator().replaceRoot(fragment);
        waitFor(() -> fragment.getView() != null);
        FlowLayout tiles = fragment.requireView().findViewById(R.id.flowImages);
        assertEquals(2, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // The camera app gets the provider's URI of the file it writes the photo to.
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        assertEquals("com.idateon.india.provider", output.getAuthority());
        Files.write(Paths.get(PhotoPicker.lastPhotoPath), new byte[] {7, 7, 7});
        // MainActivity hands the camera's result to the top fragment.
        fragment.onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> tiles.getChildCount() == 3 && !((EditGalleryViewModel.GalleryItem.GalleryImage) fragment.getViewModel().items.getValue().get(1)).isUploading());
        tiles.getChildAt(0).findViewById(R.id.delete).performClick();
        fragment.requireView().findViewById(R.id.save).performClick();

        for (int i = 0; i < 100 && album(api, me.getSid()).contains("http://127.0.0.1:9/old.jpg"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> left = album(api, me.getSid());
        assertEquals(1, left.size());
        try (java.io.InputStream in = new URL(left.get(0)).openStream()) {
            assertArrayEquals(new byte[] {7, 7, 7}, in.readAllBytes());
        }
    }
}
