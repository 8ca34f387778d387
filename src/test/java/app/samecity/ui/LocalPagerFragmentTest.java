/*
 * Hosts LocalPagerFragment as the root of a HostActivity and works through the ViewPager's child
 * pages against the test backend; setUp creates a second user for the lists to show. The page
 * helpers search the pager's child fragment manager by type and return null until that page is
 * attached, so each test waits on them before use. Each list is filled by a simulated pull to
 * refresh and counts as loaded once its RecyclerView has rows and the refresh has ended.
 */
package app.samecity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.run;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.R;
import app.discover.local.recommend.CityUserListFragment;
import app.samecity.list.SameCityListFragment;
import android.widget.RadioButton;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.user.profile.UserDetailFragment;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local tab opens on its city recommendations (a refresh lists the backend's users, a tap opens that user's profile); its same-city tab lists them too. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LocalPagerFragmentTest {
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // The LoginApi comes from its suspend getApi, which run drives to completion.
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-local-pager-other");
    }

    // Returns the first child fragment of that type, or null while the ViewPager has not yet
    // created it.
    static CityUserListFragment page(LocalPagerFragment pager) {
        return (CityUserListFragment) pager.getChildFragmentManager().getFragments().stream()
            .filter(f -> f instanceof CityUserListFragment).findFirst().orElse(null);
    }

    @Test
    public void cityRecommendationsListAndOpenAProfile() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-local-pager-me");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        LocalPagerFragment pager = new LocalPagerFragment();
        activity.getNavigator().replaceRoot(pager);
        testing.TestBackend.waitFor(() -> pager.getView() != null);
        ViewPager viewPager = pager.requireView().findViewById(R.id.viewPager);
        // The pager starts on index 1, the page holding the city recommendations, not on index 0.
        assertEquals(1, viewPager.getCurrentItem());
        testing.TestBackend.waitFor(() -> page(pager) != null);
        CityUserListFragment city = page(pager);
        testing.TestBackend.waitFor(() -> city.getView() != null);
        // A pull to refresh (the home screen starts the first one once it has a location); it ends when the list comes.
        SmartRefreshLayout refresh = city.requireView().findViewById(R.id.smartRefresh);
        testing.OrderWatch.pull(refresh, true);
        // Both conditions are needed: rows may appear before the refresh ends, and an ended
        // refresh alone does not show that anything was listed.
        testing.TestBackend.waitFor(() -> ((RecyclerView) city.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0 && !refresh.isRefreshing());
        // The signed-in user's own id must never appear among their recommendations.
        assertTrue(city.recommendViewModel().getCitiesLiveData().getValue().stream().noneMatch(u -> u.getUserId() == me.getUid()));

        View row = ((RecyclerView) city.requireView().findViewById(R.id.recyclerView)).getChildAt(0);
        // The say-hi button on each row must carry a drawable.
        assertNotNull(((ImageView) row.findViewById(R.id.sayHi)).getDrawable());
        // A tap on the row itself, not on its button, puts the user's detail page on top.
        row.performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof UserDetailFragment);
    }

    static SameCityListFragment sameCityPage(LocalPagerFragment pager) {
        return (SameCityListFragment) pager.getChildFragmentManager().getFragments().stream()
            .filter(f -> f instanceof SameCityListFragment).findFirst().orElse(null);
    }

    @Test
    public void theSameCityTabListsTheBackendsUsers() throws Exception {
        testing.TestBackend.signIn("dev-local-pager-same-city");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        LocalPagerFragment pager = new LocalPagerFragment();
        activity.getNavigator().replaceRoot(pager);
        testing.TestBackend.waitFor(() -> pager.getView() != null);
        // localPage is the same-city tab's radio button; clicking it should move the pager to
        // index 0.
        RadioButton tab = pager.requireView().findViewById(R.id.localPage);
        tab.performClick();
        // The chosen tab's white text stands on a colour of its own.
        assertNotEquals(tab.getCurrentTextColor(), ((GradientDrawable) tab.getBackground().getCurrent()).getColor().getDefaultColor());
        ViewPager viewPager = pager.requireView().findViewById(R.id.viewPager);
        // The pager index and an attached page with a view are waited for together before that
        // page is used.
        testing.TestBackend.waitFor(() -> viewPager.getCurrentItem() == 0 && sameCityPage(pager) != null
            && sameCityPage(pager).getView() != null);
        SameCityListFragment sameCity = sameCityPage(pager);
        SmartRefreshLayout refresh = sameCity.requireView().findViewById(R.id.smartRefresh);
        testing.OrderWatch.pull(refresh, true);
        testing.TestBackend.waitFor(() -> ((RecyclerView) sameCity.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0 && !refresh.isRefreshing());
    }
}
