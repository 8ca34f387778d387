package app.payment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.Touch.tap;

import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPagerFixed;
import app.config.AgoraConfigProvider;
import app.error.either.Either;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.user.RegisterQuickResult;
import app.login.LoginManager;
import app.model.Product;
import app.payment.PaymentManager;
import app.payment.PromptAction;
import app.payment.PromptSource;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import pub.fury.lib.meta.ApiError;
import androidx.viewpager.widget.ViewPager;
import com.nex3z.flowlayout.FlowLayout;

/**
 * VIP: the VIP dialog shows the plans of the app config; choosing one makes a VIP order, which stays unpaid;
 * once paid, the user is VIP and skips the dialog. The VIP page does the same with its plan cards; it stays until a
 * purchase makes the user VIP.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChargeVipTest {
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-vip");
    }

    @Test
    public void choosingAPlanMakesAVipOrderThatStaysUnpaid() throws Exception {
        testing.OrderWatch watch = new testing.OrderWatch();
        testing.HostActivity activity = watch.activity;
        AtomicReference<Map<String, Object>> order = watch.order;
        Deferred<?> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                PaymentManager.INSTANCE.chargeVip(activity, activity.getNavigator(), PromptSource.VIP, PromptAction.VIP, false, () -> Unit.INSTANCE, (Continuation) c));
        AtomicReference<ChargeVipDialog> dialog = new AtomicReference<>();
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeVipDialog && f.getView() != null) dialog.set((ChargeVipDialog) f);
            return dialog.get() != null;
        });
        // One card per VIP plan of the config.
        List<Product> plans = AgoraConfigProvider.config.payment.male;
        ViewPagerFixed cards = dialog.get().requireView().findViewById(app.R.id.viewPageSpec);
        assertEquals(plans.size(), cards.getAdapter().getCount());
        OptionCardView second = (OptionCardView) ((ViewListPagerAdapter) cards.getAdapter()).views.get(1);
        assertEquals(plans.get(1).title, ((TextView) second.findViewById(app.R.id.title)).getText().toString());

        second.performClick();
        ((CheckBox) dialog.get().requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        dialog.get().requireView().findViewById(app.R.id.confirmButton).performClick();
        testing.TestBackend.waitFor(result::isCompleted);

        // The VIP order is made for the chosen plan; Google Play cannot pay here, so it stays unpaid.
        Either<ApiError, ?> charged = (Either<ApiError, ?>) result.getCompleted();
        assertTrue(charged.isLeft());
        assertNotNull(order.get());
        assertEquals(plans.get(1).sn, order.get().get("af_content_id"));
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), (String) order.get().get("af_order_id")));
        assertEquals(0, state.getStatus());
        assertFalse(LoginManager.Companion.getInstance(activity).isVip());

        // Paid (as only a test can), the props the app reloads make the user VIP: the charge answers true at once.
        testing.TestBackend.start().payOrder((String) order.get().get("af_order_id"));
        run((s, c) -> LoginManager.Companion.getInstance(activity).refreshProps((Continuation) c));
        Either<ApiError, Boolean> vip = run((s, c) -> PaymentManager.INSTANCE.chargeVip(activity, null, PromptSource.VIP, PromptAction.VIP, false, () -> Unit.INSTANCE, (Continuation) c));
        assertEquals(true, vip.rightValue());
    }

    @Test
    public void theVipPageMakesAnOrderForTheChosenPlan() throws Exception {
        me = testing.TestBackend.signIn("dev-vip-page");
        testing.OrderWatch watch = new testing.OrderWatch();
        // Opened as the Me page's "Open VIP" opens it.
        ChargeVipFragment page = new ChargeVipFragment();
        watch.activity.getNavigator().addFragment(page, null);
        testing.TestBackend.waitFor(() -> page.getView() != null);
        // The page stays while the user is no VIP.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.isAdded());

        // One card per VIP plan of the config.
        List<Product> plans = AgoraConfigProvider.config.vip.normalUserProducts;
        ViewPager pages = page.requireView().findViewById(app.R.id.viewPageSpec);
        FlowLayout cards = ((ViewListPagerAdapter) pages.getAdapter()).views.get(0).findViewById(app.R.id.optionsFlow);
        assertEquals(plans.size(), cards.getChildCount());

        Product last = plans.get(plans.size() - 1);
        tap(cards.getChildAt(plans.size() - 1));
        tap(page.requireView().findViewById(app.R.id.privacyCheckbox));
        tap(page.requireView().findViewById(app.R.id.confirmButton));

        // The order is made for the chosen plan; Google Play cannot pay here, so it stays unpaid.
        testing.TestBackend.waitFor(() -> watch.order.get() != null);
        assertEquals(last.sn, watch.order.get().get("af_content_id"));
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), (String) watch.order.get().get("af_order_id")));
        assertEquals(0, state.getStatus());
        assertTrue(page.isAdded());

        // Paid (as only a test can), the page sees the user VIP within its next look and closes.
        testing.TestBackend.start().payOrder((String) watch.order.get().get("af_order_id"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        testing.TestBackend.waitFor(() -> !page.isAdded());
    }
}
