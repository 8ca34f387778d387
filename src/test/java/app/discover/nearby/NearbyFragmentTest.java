/*
 * Drives NearbyFragment inside a test host activity against the test backend. One test places the
 * device, lets the page fetch nearby users, taps a shown card, and checks that the friend list and
 * the nearby list agree. The other advances the main looper a minute, closes the call dialog that
 * appears, taps the first recommended user and checks the opened profile's name. Both tests create
 * another user before signing in, so the backend has someone besides the signed-in user to offer.
 */
package app.discover.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.view.View;
import app.core.ViewIds;
import app.features.relationship.RelationshipApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserInfo;
import app.features.user.UserListResult;
import ink.fury.idateon.features.discover.nearby.BottomRecommendUserDialog;
import ink.fury.idateon.features.discover.nearby.NearbyUserInfoView;
import ink.fury.idateon.features.discover.nearby.RandomRecContainer;
import ink.fury.idateon.features.relationship.friends.FriendsFragment;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The nearby page asks the backend for users near the device's position, shows them on cards, and a tap on a card adds
 * that user as a friend; a user's call, closed, gives way to recommended users, and a tap on one opens their profile.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class NearbyFragmentTest {
    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
    }

    // Returns the first child of the square container that is a NearbyUserInfoView, is visible and
    // already has a click listener, or null. A card without a listener does not count yet, since
    // tapping it would do nothing.
    static View shownCard(NearbyFragment page) {
        RandomRecContainer square = page.requireView().findViewById(ViewIds.square);
        for (int i = 0; i < square.getChildCount(); i++) {
            View card = square.getChildAt(i);
            if (card instanceof NearbyUserInfoView && card.getVisibility() == View.VISIBLE && card.hasOnClickListeners()) return card;
        }
        return null;
    }

    @Test
    public void aNearbyCardAddsItsUserAsAFriend() throws Exception {
        testing.TestBackend.newUser(run((s, c) -> app.features.user.LoginApi.Companion.getApi((Continuation) c)), "dev-nearby-card-other");
        RegisterQuickResult me = testing.TestBackend.signIn("dev-nearby-card-me");
        testing.TestBackend.payCoins(me);
        // The page's view model later reports this position back as the strings "19.07" and
        // "72.87".
        testing.TestBackend.placeDevice(19.07, 72.87);

        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        NearbyFragment page = new NearbyFragment();
        activity.getNavigator().replaceRoot(page);
        // The page must have a view and be resumed before onTabSelected is called; waitFor polls
        // until both hold.
        testing.TestBackend.waitFor(() -> page.getView() != null && page.isResumed());
        // The home screen tells the page it shows: the position is asked for and sent with each request.
        page.onTabSelected(null);
        testing.TestBackend.waitFor(() -> "19.07".equals(page.getRadarViewModel().getLatitude()));
        assertEquals("72.87", page.getRadarViewModel().getLongitude());
        // A card shows its user after a wait of some seconds.
        testing.TestBackend.waitFor(() -> shownCard(page) != null);
        shownCard(page).performClick();
        // A tap on the card ends on the friends page, which the navigator then holds on top.
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof FriendsFragment);

        RelationshipApi api = run((s, c) -> RelationshipApi.Companion.getApi((Continuation) c));
        List<UserInfo> friends = ((UserListResult) call(api.listFriends(me.getSid(), 1))).getUsers();
        // Exactly one friend, and not the signed-in user, so the added friend is the other user
        // created above.
        assertEquals(1, friends.size());
        assertNotEquals(me.getUid(), friends.get(0).getUserId());
        NearbyDataViewModel.NearbyApi nearbyApi = run((s, c) -> NearbyDataViewModel.NearbyApi.Companion.getApi((Continuation) c));
        NearbyDataViewModel.UserListResp near = call(nearbyApi.fetchNearby(me.getSid(), "19.07", "72.87", "near"));
        // Querying nearby with the same position and the "near" argument must list the new friend,
        // tying the added friend to the nearby results.
        assertTrue(near.getUserList().stream().anyMatch(u -> u.getUserId() == friends.get(0).getUserId()));
    }

    // Returns the first fragment in the activity's manager that is of the given type and still has
    // a view, or null, so a dismissed dialog whose view is gone is not counted. The cast to T is
    // unchecked, which the class's warning suppression covers.
    static <T> T shown(testing.HostActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return (T) f;
        return null;
    }

    @Test
    public void aClosedCallOffersUsersWhoseProfileOpens() throws Exception {
        testing.TestBackend.newUser(run((s, c) -> app.features.user.LoginApi.Companion.getApi((Continuation) c)), "dev-nearby-offer-other");
        testing.TestBackend.signIn("dev-nearby-offer-me");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        NearbyFragment page = new NearbyFragment();
        activity.getNavigator().replaceRoot(page);
        testing.TestBackend.waitFor(() -> page.getView() != null && page.isResumed());
        // Within a minute a user of the city list calls; closed, the call gives way to recommended users.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        testing.TestBackend.waitFor(() -> shown(activity, TopCallDialogFragment.class) != null);
        shown(activity, TopCallDialogFragment.class).requireView().findViewById(ViewIds.close).performClick();
        testing.TestBackend.waitFor(() -> shown(activity, BottomRecommendUserDialog.class) != null);
        // Once the recommendations show, the closed call dialog no longer has a view.
        assertEquals(null, shown(activity, TopCallDialogFragment.class));
        androidx.recyclerview.widget.RecyclerView offered = shown(activity, BottomRecommendUserDialog.class).requireView().findViewById(ink.fury.idateon.R.id.epoxyRecyclerView);
        testing.TestBackend.waitFor(() -> offered.getChildCount() > 0);
        // The first offered user's shown name is kept to compare with the profile that opens.
        String name = ((android.widget.TextView) offered.getChildAt(0).findViewById(ViewIds.userName)).getText().toString();
        offered.getChildAt(0).findViewById(ink.fury.idateon.R.id.bottomRecommendRootView).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof app.user.profile.UserDetailFragment);
        // Opening the profile also dismisses the recommendations.
        assertEquals(null, shown(activity, BottomRecommendUserDialog.class));
        app.user.profile.UserDetailFragment profile = (app.user.profile.UserDetailFragment) activity.getNavigator().getTopFragment();
        // The profile's detail loads asynchronously, so the name is only compared once the
        // LiveData holds a value.
        testing.TestBackend.waitFor(() -> profile.getViewModel().getUserDetail().getValue() != null);
        assertEquals(name, profile.getViewModel().getUserDetail().getValue().getNickName());
    }
}
