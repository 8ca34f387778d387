package ink.fury.idateon.features.relationship.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.features.payment.PaymentApi;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.user.profile.UserDetailFragment;
import ink.fury.idateon.R;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend list: empty, it shows its empty view; a friend made at the backend is listed, its chat button opens the chat with them, the row their profile. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class FriendsFragmentTest {
    LoginApi login;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.startIm();
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
    }

    @Test
    public void listsFriendsAndShowsTheEmptyView() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-friends-screen-me");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new androidx.lifecycle.ViewModelProvider(activity).get(app.im.chat.CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new app.conversation.session.CallServiceImpl(activity);
        FriendsFragment empty = FriendsFragment.Companion.newInstance(true);
        activity.getNavigator().replaceRoot(empty);
        testing.TestBackend.waitFor(() -> empty.getView() != null
            && empty.requireView().findViewById(R.id.smartRefresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.requireView().findViewById(R.id.recommendUserLayout).getVisibility());

        RegisterQuickResult friend = testing.TestBackend.newUser(login, "dev-friends-screen-friend");
        PaymentApi payment = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        testing.TestBackend.payCoins(friend);
        call(payment.addFriend(friend.getSid(), "profile", (int) me.getUid()));
        FriendsFragment fragment = FriendsFragment.Companion.newInstance(true);
        activity.getNavigator().replaceRoot(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        testing.TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.smartRefresh).getVisibility());

        // The row's chat and call buttons are on screen; chat opens the chat with the friend.
        View chat = list.getChildAt(0).findViewById(R.id.chat);
        assertTrue(chat.getWidth() > 0 && list.getChildAt(0).findViewById(R.id.call).getWidth() > 0);
        chat.performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof app.conversation.session.SessionFragment);
        assertEquals(friend.getUid(), ((app.conversation.session.SessionFragment) activity.getNavigator().getTopFragment()).provideChat().getUser().getUserId());
        activity.getNavigator().popBackStack();
        testing.TestBackend.waitFor(() -> fragment.getView() != null && ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof UserDetailFragment);
        assertTrue(activity.getNavigator().getTopFragment().requireArguments().toString().contains(String.valueOf(friend.getUid())));
    }
}
