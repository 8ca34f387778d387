package app.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gallery shows one zoomable photo per page and moves through them by swiping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoGalleryFragmentTest {

    @Test
    public void swipingMovesThroughThePhotos() {
        ArrayList<String> urls = new ArrayList<>(List.of("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PhotoGalleryFragment gallery = PhotoGalleryFragment.Companion.newInstance(urls, new ArrayList<>(urls), 1, false, 0);
        gallery.show(activity.getSupportFragmentManager(), "gallery");
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = gallery.requireView().findViewById(app.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertNotNull((PhotoView) pager.findViewWithTag(urls.get(2)));
    }
}
