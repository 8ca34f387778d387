package app.user.profile;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.Touch.tap;

import app.R;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserDetail;
import app.features.user.UserInfo;
import app.im.chat.CallOptions;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import androidx.lifecycle.ViewModelProvider;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertFalse;
import app.features.user.Photo;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.jvm.functions.Function1;

/**
 * Another user's profile loads from the backend and introduces them as their editor saved them; tapped where they are drawn, its like
 * button likes that user, Report opens the report dialog, add friend sends the request for that user, the back arrow leaves the profile;
 * a friend's call buttons ask for a video call and a voice call (which rings them for a voice call), its chat button opens the chat with them.
 * The detail view model loads that user's profile and album.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserDetailFragmentTest {
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        testing.TestBackend.startIm();
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-detail-other");
    }

    UserInfo detailOf(RegisterQuickResult me) throws Exception {
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        return ((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser();
    }

    /** Whether the backend's profile of the other user, as the user sees it, holds. */
    java.util.function.BooleanSupplier backendShows(RegisterQuickResult me, java.util.function.Predicate<UserInfo> holds) {
        return () -> {
            try {
                return holds.test(detailOf(me));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** The texts of the profile's first information page, the one its tab calls Introduction (none before the profile loads). */
    public static List<String> introduction(UserDetailFragment profile) {
        List<String> texts = new java.util.ArrayList<>();
        android.view.View page = profile.albumInforPageAdapter.getCount() > 0 ? profile.albumInforPageAdapter.getViews().get(0) : null;
        if (page instanceof android.widget.TextView) texts.add(((android.widget.TextView) page).getText().toString());
        if (page instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) page).getChildCount(); i++) texts.add(((android.widget.TextView) ((android.view.ViewGroup) page).getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void aProfileLoadsAndAddsAFriend() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-detail-me");
        testing.TestBackend.payCoins(me);
        run((s, c) -> app.login.LoginManager.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).refreshProps((Continuation) c));
        // The other user saved a full profile in their editor: their profile introduces them so.
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        call(api.modifyInfo(other.getSid(), "Meera", 29, "", "175", "", "", "Engineer", "", "Swim", "Friendship,Dating"));
        UserInfo user = detailOf(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        UserDetailFragment fragment = UserDetailFragment.newInstance(user);
        // Pushed as a list opens a profile.
        activity.getNavigator().addFragment(fragment, null);
        testing.TestBackend.waitFor(() -> fragment.getViewModel().getUserDetail().getValue() != null);
        testing.TestBackend.waitFor(() -> introduction(fragment).equals(List.of("29", "Engineer", "175")));
        // What they look for shows as chips under its title.
        android.view.ViewGroup impressions = fragment.requireView().findViewById(app.core.ViewIds.impressionsChipFlow);
        testing.TestBackend.waitFor(() -> impressions.getVisibility() == android.view.View.VISIBLE && impressions.getChildCount() == 2);
        assertEquals("Dating", ((android.widget.TextView) impressions.getChildAt(1)).getText().toString());

        tap(fragment.requireView().findViewById(R.id.like));
        testing.TestBackend.waitFor(backendShows(me, UserInfo::isLike));
        tap(fragment.requireView().findViewById(R.id.report));
        java.util.function.Supplier<app.conversation.session.ReportUserDialog> report = () -> activity.getNavigator().findFragment(app.conversation.session.ReportUserDialog.class);
        testing.TestBackend.waitFor(() -> report.get() != null && report.get().getView() != null);
        report.get().dismiss();

        // Add friend asks to spend the friend price first; confirmed, the user is a friend.
        tap(fragment.requireView().findViewById(R.id.addMe));
        java.util.function.Supplier<app.payment.DiamondPurchaseDialog> notice = () -> activity.getNavigator().findFragment(app.payment.DiamondPurchaseDialog.class);
        testing.TestBackend.waitFor(() -> notice.get() != null && notice.get().getView() != null);
        notice.get().requireView().findViewById(app.core.ViewIds.Continue).performClick();
        testing.TestBackend.waitFor(backendShows(me, UserInfo::isFriend));
        tap(fragment.requireView().findViewById(R.id.back));
        testing.TestBackend.waitFor(() -> !fragment.isAdded());
    }

    /** The price notice of a call button, once it says what it asks for. */
    static app.payment.DiamondPurchaseDialog callNotice(testing.HostActivity activity, String asked) throws Exception {
        java.util.function.Supplier<app.payment.DiamondPurchaseDialog> notice = () -> activity.getNavigator().findFragment(app.payment.DiamondPurchaseDialog.class);
        testing.TestBackend.waitFor(() -> notice.get() != null && notice.get().getView() != null
                && ((android.widget.TextView) notice.get().requireView().findViewById(app.core.ViewIds.desc)).getText().toString().startsWith(asked));
        return notice.get();
    }

    @Test
    public void chatButtonOpensTheChat() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-detail-chat");
        for (int i = 0; i < 3; i++) testing.TestBackend.payCoins(me);
        app.features.payment.PaymentApi payment = run((s, c) -> app.features.payment.PaymentApi.Companion.getApi((Continuation) c));
        call(payment.addFriend(me.getSid(), "profile", (int) other.getUid()));
        // A VIP with the coins for a minute of video.
        testing.TestBackend.start().payOrder(((app.features.payment.MakeOrderResult) call(payment.makeOrder(me.getSid(), "premium_7", "googlepay", "shop", 1))).getOrderId());
        run((s, c) -> app.login.LoginManager.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).refreshProps((Continuation) c));
        UserInfo user = detailOf(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        UserDetailFragment fragment = UserDetailFragment.newInstance(user);
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getViewModel().getUserDetail().getValue() != null);

        // The video button asks for a video call; the call button for a voice call, and continued, the friend is rung for one.
        tap(fragment.requireView().findViewById(app.core.ViewIds.video));
        tap(callNotice(activity, "For Video calls").requireView().findViewById(app.core.ViewIds.Cancel));
        tap(fragment.requireView().findViewById(app.core.ViewIds.call));
        tap(callNotice(activity, "For Voice calls").requireView().findViewById(app.core.ViewIds.Continue));
        androidx.lifecycle.LiveData<pb.Conversation.ChatMessage> rung = new ViewModelProvider(activity).get(app.im.chat.CallStatusManager.class).callLiveData;
        testing.TestBackend.waitFor(() -> rung.getValue() != null);
        assertEquals(other.getUid(), rung.getValue().getReceiverId());
        assertFalse(rung.getValue().getContent().getCall().getIsVideo());

        // A friend's profile shows the chat button.
        tap(fragment.requireView().findViewById(app.core.ViewIds.chat));
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof SessionFragment);
        SessionFragment session = (SessionFragment) activity.getNavigator().getTopFragment();
        assertEquals(other.getUid(), session.provideChat().getUser().getUserId());
    }

    @Test
    public void theViewModelLoadsProfileAndAlbum() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ProfileApi api = ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class);
        RegisterQuickResult me = newUser(login, "dev-viewer");
        RegisterQuickResult other = newUser(login, "dev-viewed");
        call(api.modifyInfo(other.getSid(), "Meera", 24, "", "", "", "", "", "", "", ""));
        call(api.updateAlbum(other.getSid(), "p/1.jpg,p/2.jpg", ""));
        UserInfo viewed = ((app.features.user.ProfileInfo) call(api.getInfo(other.getSid()))).getUser();
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());

        UserDetailViewModel vm = new UserDetailViewModel();
        vm.userInfo = viewed;
        run((s, c) -> vm.refreshUserDetail(null, (Continuation) c));
        assertEquals("Meera", vm.getUserDetail().getValue().getNickName());
        List<String> urls = vm.getPhotos().getValue().stream().map(Photo::getUrl).collect(Collectors.toList());
        assertEquals(List.of("p/1.jpg", "p/2.jpg"), urls);
    }
}
