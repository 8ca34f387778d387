/*
 * Drives FriendsFragment inside MainActivity against the local backend and IM server, first with
 * no friends, then with one, then with five. setUp fetches the login and payment APIs after
 * startIm, so both talk to the local server. befriend makes each friend through that server; the
 * test then reaches each new state by replacing the root fragment or by a pull gesture. The IM
 * model and call service are wired onto the activity before any row button is tapped.
 */
package ink.fury.idateon.features.relationship.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.Touch.tap;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.features.payment.PaymentApi;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.user.profile.UserDetailFragment;
import ink.fury.idateon.R;
import ink.fury.idateon.features.home.MainActivity;
import ink.fury.idateon.features.home.MainActivityTest;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The friend list, in the home activity at 320x470 dp under its customer-service fab: empty, it shows its empty view; a friend
 * made at the backend is listed, its chat button opens the chat with them, the row their profile; friends made since come with
 * a pull, and each row's call button takes a finger (scrolled clear of the fab, as the list lets a user).
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class FriendsFragmentTest {
    LoginApi login;
    PaymentApi payment;

    @Before
    public void setUp() throws Exception {
        // startIm also calls start(), so the backend is up and the client points at it. It then
        // starts the IM server that the chat and call paths use and records its port in im.port.
        testing.TestBackend.startIm();
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        payment = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
    }

    // Registers a new user, credits it 300 coins, then has that user add me as a friend with
    // source "profile". The uid is narrowed to int to match addFriend's parameter.
    private RegisterQuickResult befriend(RegisterQuickResult me, String device) throws Exception {
        RegisterQuickResult friend = testing.TestBackend.newUser(login, device);
        testing.TestBackend.payCoins(friend);
        // The returned data is not needed; call only has to finish successfully.
        call(payment.addFriend(friend.getSid(), "profile", (int) me.getUid()));
        return friend;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void listsFriendsAndShowsTheEmptyView() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-friends-screen-me");
        MainActivity activity = MainActivityTest.refusedStart().start().visible().get();
        MainActivityTest.wireFab(activity);
        // Replaces the activity's IM client with one from imModel, connected and authenticated
        // with me's sid, so pushes from the IM server reach the app's CallOptions.
        new androidx.lifecycle.ViewModelProvider(activity).get(app.im.chat.CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        // Binds the call service to this activity before any call button is tapped.
        app.chat.session.SessionHelper.dependency = new app.conversation.session.CallServiceImpl(activity);
        FriendsFragment empty = FriendsFragment.Companion.newInstance(true);
        activity.getNavigator().replaceRoot(empty);
        // replaceRoot makes the view later, so getView is checked for null before the empty state
        // is read: refresh layout GONE, recommendation layout VISIBLE.
        testing.TestBackend.waitFor(() -> empty.getView() != null
            && empty.requireView().findViewById(R.id.smartRefresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.requireView().findViewById(R.id.recommendUserLayout).getVisibility());

        // The friend is made after the empty fragment has loaded, so a second fragment replaces
        // the root to load the list again.
        RegisterQuickResult friend = befriend(me, "dev-friends-screen-friend");
        FriendsFragment fragment = FriendsFragment.Companion.newInstance(true);
        activity.getNavigator().replaceRoot(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The adapter count proves the data arrived, and the child count proves the row is laid
        // out, which tap needs.
        testing.TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.smartRefresh).getVisibility());

        // The row's chat button opens the chat with the friend.
        tap(list.getChildAt(0).findViewById(R.id.chat));
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof app.conversation.session.SessionFragment);
        // The chat's user id must be the friend's uid.
        assertEquals(friend.getUid(), ((app.conversation.session.SessionFragment) activity.getNavigator().getTopFragment()).provideChat().getUser().getUserId());
        activity.getNavigator().popBackStack();
        // Returning from the chat can give the fragment a new view, so the RecyclerView is looked
        // up again rather than reusing list.
        testing.TestBackend.waitFor(() -> fragment.getView() != null && ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof UserDetailFragment);
        // A loose check: the detail page's arguments, as a string, must contain the friend's uid.
        assertTrue(activity.getNavigator().getTopFragment().requireArguments().toString().contains(String.valueOf(friend.getUid())));
        activity.getNavigator().popBackStack();

        // Four friends more; a pull on the list brings them.
        for (int i = 0; i < 4; i++) befriend(me, "dev-friends-screen-more-" + i);
        testing.TestBackend.waitFor(() -> fragment.getView() != null);
        RecyclerView all = fragment.requireView().findViewById(R.id.recyclerView);
        // pull sends down, move and up events over a 200 dp downward drag from the layout's
        // centre; true means pull to refresh.
        testing.OrderWatch.pull(fragment.requireView().findViewById(R.id.smartRefresh), true);
        // Five rows: the first friend plus the four just made.
        testing.TestBackend.waitFor(() -> all.getAdapter().getItemCount() == 5);

        // Each row scrolled up as far as the list goes, its call button asks a user without VIP for VIP first.
        for (int i = 0; i < 5; i++) {
            ((LinearLayoutManager) all.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            // Lets the layout after the scroll run, so the view holder for position i exists.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            tap(all.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.call));
            // The dialog's view must exist before it counts as shown.
            testing.TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.payment.vip.ChargeVipDialog && f.getView() != null));
            // Dismisses every VIP dialog, so the next round's wait cannot match one left over from
            // this row.
            activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof app.payment.vip.ChargeVipDialog).forEach(f -> ((DialogFragment) f).dismiss());
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
