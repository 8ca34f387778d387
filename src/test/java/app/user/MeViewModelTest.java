/*
 * Signs in a user who likes the account made in setUp, hosts the Me page in a test activity, and
 * reads the MeViewModel kept by that activity. After the page fills the view model, it must report
 * the signed-in user's id, one liked user, no likers and no VIP. The liked users' page then
 * replaces the root, and the test waits until its list holds that single user.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.features.relationship.RelationshipApi;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.ilike.ILikeFragment;
import ink.fury.idateon.R;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me page's state, once the page shows, loads the signed-in user and its counts; the liked users' page lists whom it liked. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class MeViewModelTest {
    // A second account, registered before each test, that the signed-in user likes.
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // The Login API comes from a suspend getter, run to completion on the test thread.
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-me-other");
    }

    @Test
    public void ownProfileAndLikesLoad() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-me");
        RelationshipApi api = run((s, c) -> RelationshipApi.Companion.getApi((Continuation) c));
        // One like sent with the signed-in session gives an ILike count of 1 and leaves the
        // like-me count at 0.
        call(api.like(me.getSid(), String.valueOf(other.getUid())));

        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        // The Me page, as the home screen's tab opens it, loads the state it shares with the activity.
        activity.getNavigator().replaceRoot(new app.user.profile.MeFragment());
        // The provider is keyed on the activity, so this returns the instance the page fills
        // rather than a new one.
        MeViewModel viewModel = new ViewModelProvider(activity).get(MeViewModel.class);
        // Only the friends count is waited for; the checks below expect the other values to be set
        // by then.
        testing.TestBackend.waitFor(() -> viewModel.getFriendsCount().getValue() != null);
        assertEquals(me.getUid(), viewModel.getUserInfo().getValue().getUserId());
        assertEquals(Integer.valueOf(1), viewModel.getILikeCount().getValue());
        assertEquals(Integer.valueOf(0), viewModel.getLikeMeCount().getValue());
        assertEquals(Boolean.FALSE, viewModel.isVip().getValue());

        ILikeFragment fragment = new ILikeFragment();
        activity.getNavigator().replaceRoot(fragment);
        // The list is looked up in the whole activity, which holds the liked users' page after
        // replaceRoot.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        testing.TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
