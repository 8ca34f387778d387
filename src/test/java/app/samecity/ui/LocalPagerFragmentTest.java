package app.samecity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.run;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.R;
import app.discover.local.recommend.CityUserListFragment;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.user.profile.UserDetailFragment;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local tab opens on its city recommendations; a refresh lists the backend's users and a tap opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LocalPagerFragmentTest {
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-local-pager-other");
    }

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
        assertEquals(1, viewPager.getCurrentItem());
        testing.TestBackend.waitFor(() -> page(pager) != null);
        CityUserListFragment city = page(pager);
        testing.TestBackend.waitFor(() -> city.getView() != null);
        // A pull to refresh (the home screen starts the first one once it has a location).
        city.onRefresh(city.requireView().findViewById(R.id.smartRefresh));
        testing.TestBackend.waitFor(() -> ((RecyclerView) city.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        assertTrue(city.recommendViewModel().getCitiesLiveData().getValue().stream().noneMatch(u -> u.getUserId() == me.getUid()));

        ((RecyclerView) city.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof UserDetailFragment);
    }
}
