/*
 * Gives a second user a three-photo album and shows their profile to a signed-in user in a
 * UserDetailFragment. The album page is found in the profile's page adapter by its "album" key,
 * since its position among the pages is not fixed here. The gallery is added asynchronously, so
 * openedGallery polls the navigator until it holds a PhotoGalleryFragment with a view. Pages are
 * located by their URL tags, which makes the ordering of the pager checkable without loading any
 * image.
 */
package app.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;

import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserDetail;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A profile's album: a thumbnail opens the gallery of the album's photos at its own, "more" at the first; each page shows its photo's URL, and a tap on it closes the gallery. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PhotoGalleryFragmentTest {

    // Waits for both the fragment and its view, so callers can search the view straight away.
    static PhotoGalleryFragment openedGallery(testing.HostActivity activity) throws InterruptedException {
        waitFor(() -> activity.getNavigator().findFragment(PhotoGalleryFragment.class) != null
                && activity.getNavigator().findFragment(PhotoGalleryFragment.class).getView() != null);
        return activity.getNavigator().findFragment(PhotoGalleryFragment.class);
    }

    @Test
    public void albumPhotosOpenInTheGallery() throws Exception {
        testing.TestBackend.start();
        // These URLs are used only as page tags in the pager here.
        List<String> urls = List.of("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg");
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        RegisterQuickResult other = testing.TestBackend.newUser(run((s, c) -> LoginApi.Companion.getApi((Continuation) c)), "dev-gallery-other");
        // The album is saved as one comma-joined string of the three URLs.
        call(api.updateAlbum(other.getSid(), String.join(",", urls), ""));
        RegisterQuickResult me = testing.TestBackend.signIn("dev-gallery-me");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        // The profile is built from the user detail fetched with the signed-in user's session.
        UserDetailFragment fragment = UserDetailFragment.newInstance(((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser());
        activity.getNavigator().replaceRoot(fragment);
        // Waiting for the "album" key ensures the album page exists before its index is looked up.
        waitFor(() -> fragment.getView() != null && fragment.getAlbumInforPageAdapter().getKeys().contains("album"));

        // Each page's view is read at the index of its key, so the album page is taken by position
        // in the keys list.
        ViewGroup thumbnails = (ViewGroup) fragment.getAlbumInforPageAdapter().getViews().get(fragment.getAlbumInforPageAdapter().getKeys().indexOf("album"));
        // Child 1 is the second thumbnail, so the pager should hold 3 pages and start at index 1.
        thumbnails.getChildAt(1).performClick();
        PhotoGalleryFragment gallery = openedGallery(activity);
        ViewPager pager = gallery.requireView().findViewById(app.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ((android.view.View) pager.findViewWithTag(urls.get(1))).performClick();
        // Lets pending main-thread work, such as the fragment's removal, run before isAdded is
        // checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(gallery.isAdded());

        // The more-photos control opens the gallery again, this time at the first photo, index 0.
        fragment.requireView().findViewById(app.core.ViewIds.morePhotos).performClick();
        ViewPager all = openedGallery(activity).requireView().findViewById(app.R.id.pager);
        assertEquals(0, all.getCurrentItem());
        assertNotNull(all.findViewWithTag(urls.get(0)));
    }
}
