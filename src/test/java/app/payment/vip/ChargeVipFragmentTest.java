package app.payment.vip;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.widget.CheckBox;
import androidx.viewpager.widget.ViewPager;
import app.config.AgoraConfigProvider;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.user.RegisterQuickResult;
import app.model.Product;
import com.nex3z.flowlayout.FlowLayout;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** VIP page: the page shows the config's plans; choosing one makes a VIP order for it, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChargeVipFragmentTest {
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-vip-page");
    }

    @Test
    public void choosingAPlanMakesAVipOrderThatStaysUnpaid() throws Exception {
        testing.OrderWatch watch = new testing.OrderWatch();
        ChargeVipFragment page = watch.open(new ChargeVipFragment());

        // One card per VIP plan of the config.
        List<Product> plans = AgoraConfigProvider.config.vip.normalUserProducts;
        ViewPager pages = page.requireView().findViewById(app.R.id.viewPageSpec);
        FlowLayout cards = ((ViewListPagerAdapter) pages.getAdapter()).views.get(0).findViewById(app.R.id.optionsFlow);
        assertEquals(plans.size(), cards.getChildCount());

        Product last = plans.get(plans.size() - 1);
        cards.getChildAt(plans.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
        ((CheckBox) page.requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        page.requireView().findViewById(app.R.id.confirmButton).performClick();

        // The order is made for the chosen plan; Google Play cannot pay here, so it stays unpaid.
        testing.TestBackend.waitFor(() -> watch.order.get() != null);
        assertEquals(last.sn, watch.order.get().get("af_content_id"));
        PaymentApi api = run((s, c) -> PaymentApi.Companion.getApi((Continuation) c));
        OrderQueryResult state = call(api.queryOrder(me.getSid(), (String) watch.order.get().get("af_order_id")));
        assertEquals(0, state.getStatus());
    }
}
