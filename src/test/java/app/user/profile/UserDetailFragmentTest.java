package app.user.profile;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import app.R;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserDetail;
import app.features.user.UserInfo;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile loads from the backend, and its add-friend button sends the request for that user. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserDetailFragmentTest {
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-detail-other");
    }

    UserInfo detailOf(RegisterQuickResult me) throws Exception {
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        return ((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser();
    }

    @Test
    public void aProfileLoadsAndAddsAFriend() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-detail-me");
        UserInfo user = detailOf(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        UserDetailFragment fragment = UserDetailFragment.newInstance(user);
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getViewModel().getUserDetail().getValue() != null);
        assertEquals(other.getUid(), fragment.getViewModel().getUserDetail().getValue().getUserId());

        fragment.requireView().findViewById(R.id.addMe).performClick();
        testing.TestBackend.waitFor(() -> {
            try {
                return detailOf(me).isFriend();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
