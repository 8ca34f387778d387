package app.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gallery shows one zoomable photo per page, moves through them by swiping and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoGalleryFragmentTest {

    @Test
    public void swipingMovesThroughThePhotosAndATapClosesThem() {
        ArrayList<String> urls = new ArrayList<>(List.of("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg"));
        testing.HostActivity activity = Robolectric.setupActivity(testing.HostActivity.class);
        PhotoGalleryFragment gallery = PhotoGalleryFragment.Companion.newInstance(urls, new ArrayList<>(urls), 1, false, 0);
        // Pushed on the host's stack, as the profile screens open it.
        activity.getNavigator().addFragment(gallery, null);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = gallery.requireView().findViewById(app.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        PhotoView photo = pager.findViewWithTag(urls.get(2));
        assertNotNull(photo);

        photo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gallery.isAdded());
    }
}
