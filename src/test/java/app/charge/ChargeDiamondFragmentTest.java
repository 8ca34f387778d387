package app.charge;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.widget.CheckBox;
import android.widget.TextView;
import app.charge.dialog.ChargeDiamondFragment;
import app.config.AgoraConfigProvider;
import app.data.remote.model.GiftPrice;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.user.RegisterQuickResult;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Diamond page: the page shows the coin options of the config; confirming makes an order for the chosen one, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChargeDiamondFragmentTest {
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-diamond-page");
    }

    @Test
    public void confirmingAnOptionMakesAnOrderThatStaysUnpaid() throws Exception {
        testing.OrderWatch watch = new testing.OrderWatch();
        ChargeDiamondFragment page = watch.open(new ChargeDiamondFragment());

        // The first coin option of the config is chosen and its price shown.
        GiftPrice first = AgoraConfigProvider.config.payment.gifts.get(0);
        assertEquals(first.price, ((TextView) page.requireView().findViewById(app.R.id.selectedPrice)).getText().toString());

        ((CheckBox) page.requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        page.requireView().findViewById(app.R.id.confirmButton).performClick();

        // The order is made for it; Google Play cannot pay here, so it stays unpaid.
        testing.TestBackend.waitFor(() -> watch.order.get() != null);
        assertEquals(first.sn, watch.order.get().get("af_content_id"));
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), (String) watch.order.get().get("af_order_id")));
        assertEquals(0, state.getStatus());
    }
}
