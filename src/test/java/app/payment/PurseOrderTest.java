package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.call;
import static testing.TestBackend.run;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.features.payment.MakeOrderResult;
import app.features.user.RegisterQuickResult;
import app.payment.mpurse.MpursePaymentSdk;
import java.util.concurrent.atomic.AtomicReference;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import pub.fury.lib.meta.Result;
import stubs.backend.BackendServer;

/** Order query: the purse order screen shows the order; its status is then polled and shown until it is paid. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PurseOrderTest {
    BackendServer server;
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        server = testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-purse");
    }

    <F extends Fragment> F shown(testing.HostActivity activity, Class<F> type) throws Exception {
        AtomicReference<F> found = new AtomicReference<>();
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found.set((F) f);
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void theOrderShowsAndItsPaymentIsPolledUntilPaid() throws Exception {
        MakeOrderResult order = call((retrofit2.Call) run((s, c) -> CreateOrderKt.createOrder(me.getSid(), "coins_100", "mpurse", "shop", (Continuation) c)));
        ActivityController<testing.HostActivity> controller = Robolectric.buildActivity(testing.HostActivity.class).setup();
        testing.HostActivity activity = controller.get();
        Deferred<?> paid = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) ->
                new MpursePaymentSdk(activity).pay("", "", "mpurse", order.getOrderId(), "", "", activity.getNavigator(), (Continuation) c));

        // The order screen shows the order, the purse account the backend gave and the pending status.
        PurseOrderFragment screen = shown(activity, PurseOrderFragment.class);
        assertEquals(order.getOrderId(), ((TextView) screen.requireView().findViewById(app.R.id.orderId)).getText().toString());
        assertEquals("u" + me.getUid(), ((TextView) screen.requireView().findViewById(app.R.id.account)).getText().toString());
        assertEquals(activity.getString(app.R.string.order_status_pending), ((TextView) screen.requireView().findViewById(app.R.id.orderStatus)).getText().toString());

        // Back from the purse app, the user says the payment went through; the status is then polled.
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QueryOrderDialog query = shown(activity, QueryOrderDialog.class);
        TextView status = query.requireView().findViewById(app.R.id.content);
        testing.TestBackend.waitFor(() -> status.getText().toString().startsWith("Loading.."));

        // Once the order is paid, the next poll shows it and the payment ends as done.
        server.payOrder(order.getOrderId());
        testing.TestBackend.waitFor(() -> "Payment success!".contentEquals(status.getText()));
        testing.TestBackend.waitFor(paid::isCompleted);
        assertTrue(paid.getCompleted() instanceof Result.Success);
    }
}
