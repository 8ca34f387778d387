/*
 * Signs in and hosts HomeFragment with a test unread LiveData planted in the activity's
 * UnreadCountsViewModel. It then switches bottom tabs, checking the visible child page each time,
 * and the chat tab badge as the count changes. The current page is found as the child fragment
 * that is not hidden.
 */
package app.home.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.chat.item.ChatListFragment;
import app.core.ViewIds;
import app.discover.nearby.NearbyFragment;
import app.im.chat.UnreadCountsViewModel;
import app.samecity.ui.LocalPagerFragment;
import app.user.profile.MeFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import ink.fury.idateon.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.HostActivity;
import testing.TestBackend;

/** The home screen: each bottom tab shows its page alone, and the chat tab wears the unread count. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signIn("dev-home-tabs");
    }

    /**
     * Returns the first child fragment that is not hidden, or null; with pages shown and hidden
     * per tab, that is the current page.
     */
    private static Fragment shown(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void tabsOpenTheirPagesAndTheChatTabShowsUnread() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // MainActivity's start maps the chat unread count onto this badge.
        MutableLiveData<Integer> chatUnread = new MutableLiveData<>(0);
        // Planted before HomeFragment is created, so the badge observes this LiveData.
        new ViewModelProvider(host).get(UnreadCountsViewModel.class).chatTopTab = chatUnread;
        HomeFragment home = new HomeFragment();
        host.getNavigator().replaceRoot(home);
        // The local pager is the page shown before any tab is selected.
        TestBackend.waitFor(() -> shown(home) instanceof LocalPagerFragment);

        BottomNavigationView tabs = (BottomNavigationView) home.findCachedView(ViewIds.bottomNavigation);
        tabs.setSelectedItemId(R.id.user_nav_session);
        TestBackend.waitFor(() -> shown(home) instanceof ChatListFragment);
        tabs.setSelectedItemId(R.id.user_nav_me);
        TestBackend.waitFor(() -> shown(home) instanceof MeFragment);
        tabs.setSelectedItemId(R.id.user_nav_nearby);
        TestBackend.waitFor(() -> shown(home) instanceof NearbyFragment);
        // Four pages after visiting four tabs (local, chat, me, nearby): each page is kept and
        // hidden when its tab is left, not replaced.
        assertEquals(4, home.getChildFragmentManager().getFragments().size());

        BadgeDrawable badge = tabs.getOrCreateBadge(R.id.user_nav_session);
        assertFalse(badge.isVisible());
        // setValue on the main thread delivers to the started observer at once, so the badge is
        // checked right after without waiting.
        chatUnread.setValue(3);
        assertTrue(badge.isVisible());
        assertEquals(3, badge.getNumber());
        chatUnread.setValue(0);
        assertFalse(badge.isVisible());
    }
}
