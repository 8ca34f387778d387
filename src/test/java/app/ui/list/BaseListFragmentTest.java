/*
 * Runs BaseListFragment through a minimal subclass hosted in a plain AppCompatActivity. The screen
 * is committed into a container and the main looper is drained so its view exists. An automatic
 * refresh is then started on the SmartRefreshLayout and finished as a success while the adapter
 * holds no items. The refresh must reach the subclass exactly once, and the empty view must then
 * be visible.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.ViewIds;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListFragmentTest {

    /**
     * Only onRefresh does anything (it counts calls); onLoadMore and loadData are empty so the
     * test exercises the refresh path alone.
     */
    public static class Screen extends BaseListFragment<RecyclerView.Adapter<?>> {
        int refreshes;

        @Override
        public RecyclerView.Adapter<?> createAdapter() {
            // An adapter with no data; its zero layout id and null view holder are not reached
            // while the list holds no items.
            return new SimpleListAdapter<String, BaseViewHolder<String>>() {
                @Override
                public int getItemLayoutId(int viewType) {
                    return 0;
                }

                @Override
                public BaseViewHolder<String> createViewHolder(View view, int viewType) {
                    return null;
                }
            };
        }

        /**
         * Looks ids up in the fragment's own view, so it works only after the fragment has created
         * that view.
         */
        @Override
        public View findViewById(int id) {
            return requireView().findViewById(id);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            refreshes++;
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
        }

        @Override
        public void loadData() {
        }
    }

    @Test
    public void pullToRefreshReachesTheScreenAndASuccessfulEmptyResultShowsTheEmptyView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // FragmentTransaction.add places the screen by container id, so the container needs one.
        container.setId(0x7f0a7001);
        activity.setContentView(container);
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();
        // Drains main-thread work queued while the fragment was added and its view built.
        shadowOf(Looper.getMainLooper()).idle();

        SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(ViewIds.smartRefresh);
        // autoRefresh returns true when it starts a refresh, and the count is checked with no
        // further idling, so onRefresh has run by then.
        assertTrue(refresh.autoRefresh());
        assertEquals(1, screen.refreshes);

        // A successful finish with an empty adapter is what should make the empty view visible.
        screen.finishRefresh(true);
        assertFalse(refresh.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.emptyView).getVisibility());
    }
}
