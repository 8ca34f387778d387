package app.user.profile;

import static org.junit.Assert.assertEquals;
import static testing.Touch.tap;

import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.account.bindmobile.RegisterFragment;
import app.account.bindmobile.SettingFragment;
import app.im.chat.CallOptions;
import app.login.LoginManager;
import app.features.user.RegisterQuickResult;
import app.payment.vip.ChargeVipFragment;
import ink.fury.idateon.R;
import ink.fury.idateon.features.user.profile.ChargeHistoryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

/** The Me page shows the signed-in user with its coins and VIP state, and after a logout the account signed in next with the whole counts of its lists; its rows open the pages they name (the customer-service row, the chat with the config's account). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        testing.TestBackend.startIm();
    }

    private static androidx.fragment.app.Fragment top(testing.HostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The home screen's Me tab, tapped: its page once it reads the user's id. */
    private static void openMe(testing.HostActivity activity, long uid) throws Exception {
        tap(activity.findViewById(R.id.bottomNavigation).findViewById(R.id.user_nav_me));
        testing.TestBackend.waitFor(() -> activity.findViewById(R.id.userIdTextView) != null
                && ("ID:" + uid).equals(((TextView) activity.findViewById(R.id.userIdTextView)).getText().toString()));
    }

    @Test
    public void ownProfileShowsAndRowsOpen() throws Exception {
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new ViewModelProvider(activity).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        activity.getNavigator().replaceRoot(new RegisterFragment());
        // Quick register on the register screen, then the home screen's Me tab.
        tap(activity.findViewById(R.id.privacyCheckbox));
        tap(activity.findViewById(R.id.quickRegistration));
        testing.TestBackend.waitFor(() -> top(activity) instanceof app.home.coroutines.HomeFragment);
        openMe(activity, manager.getUid());
        assertEquals("", ((TextView) activity.findViewById(R.id.vip_balance)).getText().toString());
        // The profile's tags show under the name.
        com.google.gson.Gson gson = app.network.NetworkConfig.INSTANCE.gson();
        new ViewModelProvider(activity).get(app.user.MeViewModel.class).getUserInfo().setValue(new app.user.MeViewModel.Me(
                gson.fromJson("{\"user_id\":" + manager.getUid() + ",\"tags\":[\"kind\",\"funny\"]}", app.features.user.UserInfo.class),
                gson.fromJson("{}", app.features.user.ProfileInfo.class)));
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.tagFlow)).getChildCount());

        // My own profile, from the Me page's picture, offers nothing to do with myself: no add friend, like, hi, call, video or gift.
        tap(activity.findViewById(R.id.showMeProfile));
        testing.TestBackend.waitFor(() -> top(activity) instanceof UserDetailFragment && top(activity).getView() != null);
        assertEquals(false, top(activity).requireView().findViewById(R.id.layoutBottomBar).isShown());
        tap(top(activity).requireView().findViewById(R.id.back));
        testing.TestBackend.waitFor(() -> top(activity) instanceof app.home.coroutines.HomeFragment);

        tap(activity.findViewById(R.id.paymentHistory));
        testing.TestBackend.waitFor(() -> top(activity) instanceof ChargeHistoryFragment);
        activity.getNavigator().popBackStack();
        tap(activity.findViewById(R.id.openNowButton));
        testing.TestBackend.waitFor(() -> top(activity) instanceof ChargeVipFragment);
        activity.getNavigator().popBackStack();

        // Settings' Log out, then another account logs in by id on the register screen: the Me page reads that account,
        // with the whole count of the users it likes and of those who like it (21: a page holds 20).
        app.features.user.LoginApi login = app.network.ServiceRegistry.INSTANCE.retrofit().create(app.features.user.LoginApi.class);
        app.features.relationship.RelationshipApi relations = app.network.ServiceRegistry.INSTANCE.retrofit().create(app.features.relationship.RelationshipApi.class);
        RegisterQuickResult other = testing.TestBackend.newUser(login, "dev-me-other");
        java.util.List<String> likers = new java.util.ArrayList<>();
        for (int i = 0; i < 21; i++) {
            RegisterQuickResult liker = testing.TestBackend.newUser(login, "dev-me-liker-" + i);
            testing.TestBackend.call(relations.like(liker.getSid(), String.valueOf(other.getUid())));
            likers.add(String.valueOf(liker.getUid()));
        }
        testing.TestBackend.call(relations.like(other.getSid(), String.join(",", likers)));
        tap(activity.findViewById(R.id.setting));
        testing.TestBackend.waitFor(() -> top(activity) instanceof SettingFragment);
        tap(activity.findViewById(R.id.logout));
        testing.TestBackend.waitFor(() -> top(activity) instanceof RegisterFragment);
        testing.TestBackend.loginById(activity, other);
        testing.TestBackend.waitFor(() -> top(activity) instanceof app.home.coroutines.HomeFragment);
        openMe(activity, other.getUid());
        testing.TestBackend.waitFor(() -> "21".equals(((TextView) activity.findViewById(R.id.iLikeCount)).getText().toString())
                && "21".equals(((TextView) activity.findViewById(R.id.likeMeCount)).getText().toString()));
    }

    @Test
    public void customServiceRowOpensTheServiceChat() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-me-service");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        MeFragment fragment = new MeFragment();
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getView() != null);

        fragment.requireView().findViewById(R.id.customService).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof SessionFragment);
        SessionFragment session = (SessionFragment) activity.getNavigator().getTopFragment();
        assertEquals(BackendServer.SERVICE_ID, session.provideChat().getUser().getUserId());
    }
}
