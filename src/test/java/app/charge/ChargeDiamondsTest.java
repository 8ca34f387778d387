/*
 * Robolectric tests of buying coins against the local test backend, as the user signed in by
 * setUp. Two tests start chargeCoins as a coroutine on the main dispatcher and drive the
 * ChargeDialog it shows. The order comes from OrderWatch or from the web pay page, and
 * PaymentApi.queryOrder then checks that it has status 0, which these tests treat as unpaid. The
 * Google Play path ends in a SERVICE_DISCONNECTED error, and the h5 path loads the order's
 * checkout page and ends with null when closed. The diamond page test hosts ChargeDiamondFragment
 * directly.
 */
package app.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.billing.ActionProvider;
import app.charge.dialog.ChargeDialog;
import app.config.AgoraConfigProvider;
import app.error.either.Either;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.user.RegisterQuickResult;
import app.login.LoginManager;
import app.navigation.NavigationHost;
import app.network.NetworkConfig;
import app.payment.PaymentManager;
import app.payment.PromptAction;
import app.payment.PromptSource;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pub.fury.lib.meta.ApiError;
import app.charge.dialog.ChargeDiamondFragment;
import app.data.remote.model.GiftPrice;

/**
 * Charge diamonds: the charge dialog shows the coin options and pay methods; confirming the level tapped makes its order, which stays unpaid.
 * The diamond page shows the coin options of the config; confirming makes an order for the one tapped, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChargeDiamondsTest {
    // The user signed in before each test; its sid is used for every order query.
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-charge");
    }

    @Test
    public void confirmingAnOptionMakesAnOrderThatStaysUnpaid() throws Exception {
        // OrderWatch supplies the host activity and an order reference filled with the created
        // order's parameters, which are read below by af_content_id and af_order_id.
        testing.OrderWatch watch = new testing.OrderWatch();
        testing.HostActivity activity = watch.activity;
        AtomicReference<Map<String, Object>> order = watch.order;
        NavigationHost host = activity.getNavigator();
        // The charge runs asynchronously so the test can drive its dialog; result completes only
        // when the charge itself ends.
        Deferred<?> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                PaymentManager.INSTANCE.chargeCoins(activity, host, 100, PromptSource.RECHARGE, PromptAction.RECHARGE, () -> Unit.INSTANCE, (Continuation) c));
        AtomicReference<ChargeDialog> dialog = new AtomicReference<>();
        // Polls until a ChargeDialog is attached with a view, since it appears only after the
        // charge starts.
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeDialog && f.getView() != null) dialog.set((ChargeDialog) f);
            return dialog.get() != null;
        });
        // The coin options and the pay methods of the app config are shown.
        TabLayout tabs = dialog.get().requireView().findViewById(app.R.id.tablayoutPayment);
        // There is one tab per configured pay method, and googlepay is selected first.
        assertEquals(AgoraConfigProvider.config.payMethods.size(), tabs.getTabCount());
        assertEquals("googlepay", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        String firstPrice = AgoraConfigProvider.config.payment.altGifts.get(0).price;
        // The first alternate gift's price is shown before any tap.
        assertEquals(firstPrice, ((TextView) dialog.get().requireView().findViewById(app.R.id.selectedPrice)).getText().toString());
        // The last coin level is on screen and tapped: its price is shown and its order made.
        GiftPrice last = AgoraConfigProvider.config.payment.altGifts.get(3);
        android.view.View level = dialog.get().requireView().findViewById(app.R.id.options4);
        // A positive width shows that the option was laid out on screen.
        assertTrue(level.getWidth() > 0);
        level.performClick();
        assertEquals(last.price, ((TextView) dialog.get().requireView().findViewById(app.R.id.selectedPrice)).getText().toString());

        ((CheckBox) dialog.get().requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        // The privacy box is ticked before confirming, as in each purchase flow in this file.
        dialog.get().requireView().findViewById(app.R.id.confirmButton).performClick();
        testing.TestBackend.waitFor(result::isCompleted);

        // Google Play cannot pay here: the charge ends with its error and the order the backend made stays unpaid.
        Either<ApiError, ?> charged = (Either<ApiError, ?>) result.getCompleted();
        assertTrue(charged.isLeft());
        // The error's text is the assertion message, so a different error code shows why it
        // failed.
        assertEquals(charged.getLeft().toString(), BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, charged.getLeft().code);
        assertEquals(last.sn, order.get().get("af_content_id"));
        // The order id comes from the captured parameters and is queried on the backend with my
        // sid.
        String orderSn = (String) order.get().get("af_order_id");
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), orderSn));
        assertEquals(0, state.getStatus());
        // The failed payment leaves my props level at 0.
        assertEquals(0, LoginManager.Companion.getInstance(activity).getPropsLevel());
    }

    @Test
    public void theWebPayMethodOpensTheOrdersCheckoutPage() throws Exception {
        // Points the API at the backend started here, whose port is read back from its own start.
        NetworkConfig.INSTANCE.setApiHost("http://127.0.0.1:" + testing.TestBackend.start().port() + "/");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        // Registers the web pay action under "h5", the pay method tab selected below.
        ActionProvider.factories.put("h5", new app.payment.WebPayFactory(activity));
        Deferred<?> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                PaymentManager.INSTANCE.chargeCoins(activity, activity.getNavigator(), 100, PromptSource.RECHARGE, PromptAction.RECHARGE, () -> Unit.INSTANCE, (Continuation) c));
        AtomicReference<ChargeDialog> dialog = new AtomicReference<>();
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeDialog && f.getView() != null) dialog.set((ChargeDialog) f);
            return dialog.get() != null;
        });
        TabLayout tabs = dialog.get().requireView().findViewById(app.R.id.tablayoutPayment);
        // Tab 1 is selected and checked to be h5 before confirming.
        tabs.getTabAt(1).select();
        assertEquals("h5", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        ((CheckBox) dialog.get().requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        dialog.get().requireView().findViewById(app.R.id.confirmButton).performClick();

        // The order's checkout page, as the backend gives it, opens in the pay dialog.
        AtomicReference<app.ui.dialog.PayDialog> page = new AtomicReference<>();
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof app.ui.dialog.PayDialog && f.getView() != null) page.set((app.ui.dialog.PayDialog) f);
            return page.get() != null;
        });
        android.webkit.WebView web = page.get().requireView().findViewById(app.R.id.webView);
        // Robolectric's shadow reports the URL the pay page loaded, which must contain the
        // checkout path.
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/checkout/O"));

        // Leaving the page by its toolbar's close pays nothing: the charge ends as cancelled and the order stays unpaid.
        android.view.ViewGroup bar = page.get().requireView().findViewById(app.R.id.toolBar);
        // Clicks each ImageButton in the toolbar, the close control among them, since it is found
        // by type rather than by id.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        testing.TestBackend.waitFor(result::isCompleted);
        // A charge closed this way completes with null rather than an error.
        assertEquals(null, result.getCompleted());
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        // The order sn is the URL's last path segment, the text after its last '/'.
        OrderQueryResult state = call(api.queryOrder(me.getSid(), url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(0, state.getStatus());
    }

    @Test
    public void theDiamondPageMakesAnOrderForTheOptionTapped() throws Exception {
        testing.OrderWatch watch = new testing.OrderWatch();
        // open hosts the diamond page directly, without going through chargeCoins.
        ChargeDiamondFragment page = watch.open(new ChargeDiamondFragment());

        // The second coin option of the config, beside the first, is tapped and its price shown.
        GiftPrice tapped = AgoraConfigProvider.config.payment.gifts.get(1);
        android.view.View level = page.requireView().findViewById(app.R.id.options2);
        assertTrue(level.getWidth() > 0);
        level.performClick();
        assertEquals(tapped.price, ((TextView) page.requireView().findViewById(app.R.id.selectedPrice)).getText().toString());

        ((CheckBox) page.requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        page.requireView().findViewById(app.R.id.confirmButton).performClick();

        // The order is made for it; Google Play cannot pay here, so it stays unpaid.
        testing.TestBackend.waitFor(() -> watch.order.get() != null);
        assertEquals(tapped.sn, watch.order.get().get("af_content_id"));
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), (String) watch.order.get().get("af_order_id")));
        assertEquals(0, state.getStatus());
    }
}
