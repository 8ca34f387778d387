package app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;
import static testing.Touch.tap;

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
import app.user.profile.MeFragment;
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

/**
 * The album editor, opened from the Me page: "Take photo" hands a camera app a file of the app's provider, the photo written
 * there is uploaded; a photo's delete button takes the old one out; Save keeps the album so. Opened again, it shows the album
 * saved, and a photo taken then is saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class EditGalleryFragmentTest {
    testing.HostActivity activity;

    List<String> album(ProfileApi api, String sid) throws InterruptedException {
        return ((ProfileInfo) call(api.getInfo(sid))).getPhotos().stream().map(Photo::getUrl).collect(Collectors.toList());
    }

    /** Opens the editor by the Me page's row, once the page is laid out. */
    EditGalleryFragment openEditor() throws Exception {
        waitFor(() -> activity.findViewById(R.id.editPhoto) != null && activity.findViewById(R.id.editPhoto).isLaidOut());
        tap(activity.findViewById(R.id.editPhoto));
        waitFor(() -> activity.getNavigator().getTopFragment() instanceof EditGalleryFragment && activity.getNavigator().getTopFragment().getView() != null);
        return (EditGalleryFragment) activity.getNavigator().getTopFragment();
    }

    /** Takes a photo of the bytes through the editor's "+" tile and a camera app; waits for its upload. */
    void takePhoto(EditGalleryFragment fragment, byte b) throws Exception {
        FlowLayout tiles = fragment.requireView().findViewById(R.id.flowImages);
        int shown = tiles.getChildCount();
        tap(tiles.getChildAt(shown - 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera app gets the provider's URI of the file it writes the photo to.
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        assertEquals("com.idateon.india.provider", output.getAuthority());
        Files.write(Paths.get(PhotoPicker.lastPhotoPath), new byte[] {b, b, b});
        // MainActivity hands the camera's result to the top fragment.
        fragment.onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> tiles.getChildCount() == shown + 1 && !((EditGalleryViewModel.GalleryItem.GalleryImage) fragment.getViewModel().items.getValue().get(shown - 1)).isUploading());
    }

    @Test
    public void theAlbumSavedIsShownAndAddedToWhenEditedAgain() throws Exception {
        testing.TestBackend.start();
        RegisterQuickResult me = testing.TestBackend.signIn("dev-album");
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        String old = "http://127.0.0.1:9/old.jpg";
        call(api.updateAlbum(me.getSid(), old, ""));
        run((s, c) -> LoginManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getLoginInfo((Continuation) c));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        MeFragment mePage = new MeFragment();
        activity.getNavigator().replaceRoot(mePage);

        EditGalleryFragment editor = openEditor();
        FlowLayout tiles = editor.requireView().findViewById(R.id.flowImages);
        assertEquals(2, tiles.getChildCount());
        takePhoto(editor, (byte) 7);
        tap(tiles.getChildAt(0).findViewById(R.id.delete));
        tap(editor.requireView().findViewById(R.id.save));
        // The editor closes once the album is saved, and the Me page takes the saved album in.
        waitFor(() -> mePage.isResumed()
            && !String.valueOf(LoginManager.Companion.getInstance(app).getLoginInfo().getPhotos()).contains(old));

        // Opened again, it shows the photo saved; one more is taken and saved with it.
        EditGalleryFragment again = openEditor();
        assertEquals(2, ((FlowLayout) again.requireView().findViewById(R.id.flowImages)).getChildCount());
        takePhoto(again, (byte) 8);
        tap(again.requireView().findViewById(R.id.save));
        waitFor(() -> mePage.isResumed());
        List<String> kept = album(api, me.getSid());
        assertEquals(2, kept.size());
        for (int i = 0; i < 2; i++) {
            try (java.io.InputStream in = new URL(kept.get(i)).openStream()) {
                assertArrayEquals(new byte[] {(byte) (7 + i), (byte) (7 + i), (byte) (7 + i)}, in.readAllBytes());
            }
        }
    }
}
