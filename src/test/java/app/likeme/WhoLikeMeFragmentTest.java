package app.likeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import androidx.recyclerview.widget.RecyclerView;
import app.core.ViewIds;
import app.features.relationship.RelationshipApi;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserDetail;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.navigation.NavigationHostProvider;
import kotlinx.coroutines.Deferred;

/**
 * Who likes me: the liker made at the backend is listed, and the row's add-friend button befriends them there, also
 * when the page is opened a second time.
 * After a like back, the match dialog answers true for "send a message" (the chat opens) and false for "continue".
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class WhoLikeMeFragmentTest {
    LoginApi login;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
    }

    boolean friends(RegisterQuickResult me, RegisterQuickResult other) throws Exception {
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        return ((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser().isFriend();
    }

    @Test
    public void listsTheLikerAndAddsThemBack() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-wholikeme-me");
        testing.TestBackend.payCoins(me);
        RegisterQuickResult liker = testing.TestBackend.newUser(login, "dev-wholikeme-liker");
        RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class);
        call(relations.like(liker.getSid(), String.valueOf(me.getUid())));

        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new androidx.lifecycle.ViewModelProvider(activity).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        app.home.coroutines.HomeFragment home = new app.home.coroutines.HomeFragment();
        activity.getNavigator().replaceRoot(home);
        testing.TestBackend.waitFor(() -> home.getView() != null);
        // Opened from the home screen and left, then opened again: the row of the second opening befriends.
        WhoLikeMeFragment first = new WhoLikeMeFragment();
        activity.getNavigator().addFragment(first, null);
        testing.TestBackend.waitFor(() -> first.getView() != null
            && ((RecyclerView) first.requireView().findViewById(ViewIds.recyclerView)).getChildCount() == 1);
        activity.getNavigator().popBackStack();
        testing.TestBackend.waitFor(() -> home.isResumed() && home.getView() != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        WhoLikeMeFragment fragment = new WhoLikeMeFragment();
        activity.getNavigator().addFragment(fragment, null);
        testing.TestBackend.waitFor(() -> fragment.getView() != null
            && ((RecyclerView) fragment.requireView().findViewById(ViewIds.recyclerView)).getChildCount() == 1);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        android.view.View add = list.getChildAt(0).findViewById(ViewIds.addFriend);
        assertTrue(add.getWidth() > 0);
        add.performClick();
        testing.TestBackend.waitFor(() -> {
            try {
                return friends(me, liker);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static class Host extends AppCompatActivity implements NavigationHostProvider {
        FragmentNavigator navigator;

        @Override
        public NavigationHost getNavigationHost() {
            return navigator;
        }
    }

    private static Object answer(Host host, int button) {
        Deferred<Object> result = host.navigator.showDialogDeferred(new LikeAlertFragment(), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        LikeAlertFragment dialog = (LikeAlertFragment) host.navigator.getTopFragment();
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return result.getCompleted();
    }

    @Test
    public void theLikeAlertAnswersTrueToSendAndFalseToContinue() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout container = new FrameLayout(host);
        container.setId(0x7f0a7002);
        host.setContentView(container);
        host.navigator = new FragmentNavigator(host.getSupportFragmentManager(), container.getId());

        assertEquals(true, answer(host, ViewIds.sendMsgButton));
        assertEquals(false, answer(host, ViewIds.continueButton));
    }
}
