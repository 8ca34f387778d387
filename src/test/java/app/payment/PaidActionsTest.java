/*
 * Runs paid actions (buying a contact permission and adding a friend) as coroutines on the main
 * dispatcher, with a HostActivity supplying context and navigator. The tests poll with waitFor
 * until the Deferred completes or an expected dialog fragment has a view. Each test then checks
 * the backend state: the coin balance and friendship. Coins come from paying an order from the
 * test side or from payCoins. After 300 coins, a 50-coin permission leaves 250 and a friend add
 * leaves 200. A short balance shows ChargeDialog and spends nothing, as does a declined
 * confirmation.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import androidx.fragment.app.Fragment;
import app.charge.dialog.ChargeDialog;
import app.error.either.Either;
import app.features.payment.MakeOrderResult;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.login.LoginManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertFalse;
import app.features.user.ProfileApi;
import app.features.user.UserCoins;
import app.features.user.UserDetail;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Paid actions: a permission is bought with coins at the backend, and a short balance asks to charge.
 * Adding a friend spends the friend price at the backend; with coins above it the app asks to confirm first, short of it to buy coins.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PaidActionsTest {
    // Recreated before each test; the other user is the target of every purchase and friend
    // request.
    LoginApi login;
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-paid-other");
    }

    // Starts BuyPermissionCoroutine for the "contact" permission at price 50 toward the other
    // user; its Deferred stays incomplete while a dialog it opened is still up.
    Deferred<?> buyContact(testing.HostActivity activity) {
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                new BuyPermissionCoroutine(activity, other.getUid(), "contact", 50, null, activity.getNavigator(),
                        PromptSource.CONTACT, PromptAction.CONTACT, () -> Unit.INSTANCE, null).buyPermission((Continuation) c));
    }

    @Test
    public void aPermissionIsBoughtWithCoins() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-paid-rich");
        // createOrder suspends and yields a Retrofit Call, so run obtains the Call and call
        // executes it; paying this order is what funds the 50-coin purchase, leaving 250.
        MakeOrderResult order = call((retrofit2.Call) run((s, c) -> CreateOrderKt.createOrder(me.getSid(), "coins_300", "googlepay", "shop", (Continuation) c)));
        // payOrder is reached through the BackendServer returned by start and marks the order paid
        // on the backend.
        testing.TestBackend.start().payOrder(order.getOrderId());
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        Deferred<?> bought = buyContact(activity);
        testing.TestBackend.waitFor(bought::isCompleted);
        assertTrue(((Either<?, ?>) bought.getCompleted()).isRight());
        assertEquals(250, testing.TestBackend.balance(me));
    }

    @Test
    public void aShortBalanceAsksToCharge() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-paid-poor");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        Deferred<?> bought = buyContact(activity);
        // Waits for a ChargeDialog rather than for completion, since with no coins the coroutine
        // stays suspended behind that dialog.
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeDialog) return true;
            return false;
        });
        // Still waiting on the dialog, and nothing was spent: the balance stays 0.
        assertEquals(false, bought.isCompleted());
        assertEquals(0, testing.TestBackend.balance(me));
    }

    boolean isFriend(RegisterQuickResult me) throws Exception {
        // Fetches the other user's detail as seen by this session; isFriend is the backend's
        // answer, not app state.
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        return ((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser().isFriend();
    }

    // Runs AddFriendJob toward the other user from "profile" with do-nothing callbacks, so only
    // its Either result and the backend are checked.
    Deferred<?> addFriend(testing.HostActivity activity) {
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                new AddFriendJob(other.getUid(), "profile", activity, activity.getNavigator(),
                        (r, k) -> Unit.INSTANCE, e -> Unit.INSTANCE, () -> Unit.INSTANCE).invoke((Continuation) c));
    }

    @Test
    public void addingAFriendBefriendsAtTheBackend() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-addfriend-me");
        testing.TestBackend.payCoins(me);
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        // The cached props are set to zeros here, while the declined-confirmation test loads them
        // from the backend; with these props the job completes without any dialog being answered.
        LoginManager.Companion.getInstance(activity).setProps(new UserCoins(0, 0, false, 0));
        Deferred<?> added = addFriend(activity);
        testing.TestBackend.waitFor(added::isCompleted);
        assertTrue(((Either<?, ?>) added.getCompleted()).isRight());
        assertTrue(isFriend(me));
        // The friend add spent its price: 200 of the 300 paid in remain.
        assertEquals(200, testing.TestBackend.balance(me));
    }

    /** The other user's profile, opened as a list opens it, and its add-friend button tapped: the dialog it shows. */
    <F extends Fragment> F addFromProfile(RegisterQuickResult me, Class<F> dialog) throws Exception {
        // Builds the profile from the backend's user detail, makes it the navigator root, waits
        // for its view, taps addMe, then polls until a fragment of the requested type has a view;
        // isInstance makes the cast to F hold.
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        Fragment profile = app.user.profile.UserDetailFragment.newInstance(((UserDetail) call(api.getUserDetail(me.getSid(), other.getUid()))).getUser());
        activity.getNavigator().replaceRoot(profile);
        testing.TestBackend.waitFor(() -> profile.getView() != null);
        testing.Touch.tap(profile.requireView().findViewById(app.R.id.addMe));
        AtomicReference<F> shown = new AtomicReference<>();
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (dialog.isInstance(f) && f.getView() != null) shown.set((F) f);
            return shown.get() != null;
        });
        return shown.get();
    }

    @Test
    public void tooFewCoinsAskToBuyCoinsFirstAndAddNobody() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-addfriend-poor");
        // The user has no coins, so the add-friend tap opens ChargeDialog.
        ChargeDialog charge = addFromProfile(me, ChargeDialog.class);
        // The charge dialog tells what the coins are for; closed, nobody is added.
        String said = ((android.widget.TextView) charge.requireView().findViewById(app.R.id.description)).getText().toString();
        assertTrue(said, said.contains("add friends"));
        charge.requireView().findViewById(app.R.id.close).performClick();
        // The dialog's view going null marks it dismissed; only then are friendship and balance
        // checked.
        testing.TestBackend.waitFor(() -> charge.getView() == null);
        assertFalse(isFriend(me));
        assertEquals(0, testing.TestBackend.balance(me));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aDeclinedConfirmationAddsNobody() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-addfriend-confirm");
        testing.TestBackend.payCoins(me);
        // Loads the paid coins into LoginManager's props, so the app sees enough coins and asks to
        // confirm with DiamondPurchaseDialog instead of charging.
        run((s, c) -> LoginManager.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).refreshProps((Continuation) c));
        DiamondPurchaseDialog dialog = addFromProfile(me, DiamondPurchaseDialog.class);
        dialog.requireView().findViewById(app.core.ViewIds.Cancel).performClick();
        testing.TestBackend.waitFor(() -> dialog.getView() == null);
        assertFalse(isFriend(me));
        // Cancelling spent nothing: all 300 coins remain.
        assertEquals(300, testing.TestBackend.balance(me));
    }
}
