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
 * Who likes me, in the home activity under its customer-service fab at 320x470 dp: the likers made at the backend are
 * listed a page at a time (the next when the list is pulled up at its end), and each row's add-friend button, tapped where
 * drawn, befriends one there, also when the page is opened a second time.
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
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void listsTheLikersAndAddsThemBack() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-wholikeme-me");
        for (int i = 0; i < 3; i++) testing.TestBackend.payCoins(me);
        RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class);
        java.util.List<RegisterQuickResult> likers = new java.util.ArrayList<>();
        for (int i = 0; i < 21; i++) {
            likers.add(testing.TestBackend.newUser(login, "dev-wholikeme-liker-" + i));
            call(relations.like(likers.get(i).getSid(), String.valueOf(me.getUid())));
        }

        // The home activity, under its customer-service fab, at 320x470 dp.
        ink.fury.idateon.features.home.MainActivity activity = ink.fury.idateon.features.home.MainActivityTest.refusedStart().start().visible().get();
        ink.fury.idateon.features.home.MainActivityTest.wireFab(activity);
        new androidx.lifecycle.ViewModelProvider(activity).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        app.home.coroutines.HomeFragment home = new app.home.coroutines.HomeFragment();
        activity.getNavigator().replaceRoot(home);
        testing.TestBackend.waitFor(() -> home.getView() != null);
        // Opened from the home screen, its first page, then the next once the list is pulled up at its end; left, then opened again: the rows of the second opening befriend.
        WhoLikeMeFragment first = new WhoLikeMeFragment();
        activity.getNavigator().addFragment(first, null);
        RecyclerView firstList = first.requireView().findViewById(ViewIds.recyclerView);
        testing.TestBackend.waitFor(() -> firstList.getAdapter().getItemCount() == 20);
        firstList.scrollToPosition(19);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        testing.OrderWatch.pull(first.requireView().findViewById(ViewIds.smartRefresh), false);
        testing.TestBackend.waitFor(() -> firstList.getAdapter().getItemCount() == 21);
        activity.getNavigator().popBackStack();
        testing.TestBackend.waitFor(() -> home.isVisible() && first.getView() == null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        WhoLikeMeFragment fragment = new WhoLikeMeFragment();
        activity.getNavigator().addFragment(fragment, null);
        testing.TestBackend.waitFor(() -> fragment.getView() != null
            && ((RecyclerView) fragment.requireView().findViewById(ViewIds.recyclerView)).getAdapter().getItemCount() == 20);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recyclerView);

        // Each of the page's last rows scrolled up as far as the list goes, its add-friend button befriends one liker more.
        for (int i = 13; i < 20; i++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            testing.Touch.tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(ViewIds.addFriend));
            int added = i - 12;
            // Once my coins are known (after the first friend), the price is confirmed first.
            if (i > 13) {
                testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof app.payment.DiamondPurchaseDialog && activity.getNavigator().getTopFragment().getView() != null);
                testing.Touch.tap(activity.getNavigator().getTopFragment().requireView().findViewById(ViewIds.Continue));
            }
            testing.TestBackend.waitFor(() -> likers.stream().filter(liker -> {
                try {
                    return friends(me, liker);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).count() == added);
            // The match dialog that follows, answered "continue", leaves the list, which then reloads: the new friend's row loses its
            // add-friend button (the next row is tapped once the reload has rebound the rows, as a user sees them settle).
            testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof LikeAlertFragment && activity.getNavigator().getTopFragment().getView() != null);
            testing.Touch.tap(activity.getNavigator().getTopFragment().requireView().findViewById(ViewIds.continueButton));
            int friend = i;
            testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() == fragment && list.findViewHolderForAdapterPosition(friend) != null
                && list.findViewHolderForAdapterPosition(friend).itemView.findViewById(ViewIds.addFriend).getVisibility() == android.view.View.GONE);
        }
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
