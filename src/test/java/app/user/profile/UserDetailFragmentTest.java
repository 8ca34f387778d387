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
import static org.junit.Assert.assertTrue;
import app.error.either.Either;
import app.features.user.Photo;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.jvm.functions.Function1;

/**
 * Another user's profile loads from the backend and introduces them as their editor saved them, its add-friend button sends the request for that user, a friend's chat button opens the chat with them.
 * The detail view model loads that user's profile and album; liking acts on that user.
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
        call(api.modifyInfo(other.getSid(), "Meera", 29, "", "175", "", "", "Engineer", "", "Swim", ""));
        UserInfo user = detailOf(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        UserDetailFragment fragment = UserDetailFragment.newInstance(user);
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getViewModel().getUserDetail().getValue() != null);
        testing.TestBackend.waitFor(() -> introduction(fragment).equals(List.of("29", "Engineer", "175")));

        // Add friend asks to spend the friend price first; confirmed, the user is a friend.
        android.view.View addMe = fragment.requireView().findViewById(R.id.addMe);
        assertTrue(addMe.getWidth() > 0);
        addMe.performClick();
        java.util.function.Supplier<app.payment.DiamondPurchaseDialog> notice = () -> activity.getNavigator().findFragment(app.payment.DiamondPurchaseDialog.class);
        testing.TestBackend.waitFor(() -> notice.get() != null && notice.get().getView() != null);
        notice.get().requireView().findViewById(app.core.ViewIds.Continue).performClick();
        testing.TestBackend.waitFor(() -> {
            try {
                return detailOf(me).isFriend();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void chatButtonOpensTheChat() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-detail-chat");
        testing.TestBackend.payCoins(me);
        app.features.payment.PaymentApi payment = run((s, c) -> app.features.payment.PaymentApi.Companion.getApi((Continuation) c));
        call(payment.addFriend(me.getSid(), "profile", (int) other.getUid()));
        UserInfo user = detailOf(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        UserDetailFragment fragment = UserDetailFragment.newInstance(user);
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getViewModel().getUserDetail().getValue() != null);

        // A friend's profile shows the chat button, in the window beside add-friend.
        android.view.View chat = fragment.requireView().findViewById(app.core.ViewIds.chat);
        assertTrue(chat.isShown() && chat.getGlobalVisibleRect(new android.graphics.Rect()));
        chat.performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof SessionFragment);
        SessionFragment session = (SessionFragment) activity.getNavigator().getTopFragment();
        assertEquals(other.getUid(), session.provideChat().getUser().getUserId());
    }

    @Test
    public void theViewModelLoadsProfileAndAlbumAndLikes() throws Exception {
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

        Either<?, Boolean> liked = run((s, c) -> vm.likeUser((Continuation) c));
        assertTrue(liked.getRight());
        assertTrue(vm.isLike().getValue());
        run((s, c) -> vm.refreshUserDetail(null, (Continuation) c));
        assertTrue(vm.getUserDetail().getValue().getUser().isLike());
    }
}
