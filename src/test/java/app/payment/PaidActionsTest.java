package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import androidx.fragment.app.Fragment;
import app.charge.dialog.ChargeDialog;
import app.config.AgoraConfigProvider;
import app.error.either.Either;
import app.features.payment.MakeOrderResult;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.login.LoginManager;
import app.navigation.FragmentHost;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.network.NetworkConfig;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Paid actions: a permission is bought with coins at the backend, and a short balance asks to charge. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PaidActionsTest {
    LoginApi login;
    RegisterQuickResult other;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        other = testing.TestBackend.newUser(login, "dev-paid-other");
    }

    Deferred<?> buyContact(testing.HostActivity activity) {
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                new BuyPermissionCoroutine(activity, other.getUid(), "contact", 50, null, activity.getNavigator(),
                        PromptSource.CONTACT, PromptAction.CONTACT, () -> Unit.INSTANCE, null).buyPermission((Continuation) c));
    }

    @Test
    public void aPermissionIsBoughtWithCoins() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-paid-rich");
        MakeOrderResult order = call((retrofit2.Call) run((s, c) -> CreateOrderKt.createOrder(me.getSid(), "coins_300", "googlepay", "shop", (Continuation) c)));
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
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeDialog) return true;
            return false;
        });
        assertEquals(false, bought.isCompleted());
        assertEquals(0, testing.TestBackend.balance(me));
    }
}
