package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.billing.ActionProvider;
import app.charge.dialog.ChargeDiamondFragment;
import app.features.user.RegisterQuickResult;
import com.google.android.material.tabs.TabLayout;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/**
 * A purse purchase from the diamond page: the purse order screen shows the order; its status is then polled and shown
 * until it is paid, and the page then shows the coins bought.
 */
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
        ActivityController<testing.HostActivity> controller = Robolectric.buildActivity(testing.HostActivity.class).setup();
        testing.HostActivity activity = controller.get();
        // The purse pay action, as MainActivity registers it.
        ((Map<String, ActionProvider>) im.client.pay.ActionRegistry.registry.getValue()).put("mpurse", new PayActionProvider(activity));
        ChargeDiamondFragment page = new ChargeDiamondFragment();
        activity.getNavigator().replaceRoot(page);
        testing.TestBackend.waitFor(() -> page.getView() != null);
        TabLayout tabs = page.requireView().findViewById(app.R.id.tablayoutPayment);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("mpurse".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        ((CheckBox) page.requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
        page.requireView().findViewById(app.R.id.confirmButton).performClick();

        // The order screen stands in front of the loading dialog and shows the order, the purse account the backend gave
        // (its Copy button copies it) and the pending status.
        PurseOrderFragment screen = shown(activity, PurseOrderFragment.class);
        assertSame(ShadowDialog.getLatestDialog(), screen.getDialog());
        screen.requireView().findViewById(app.R.id.copy).performClick();
        assertEquals("u" + me.getUid(), ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        String orderId = ((TextView) screen.requireView().findViewById(app.R.id.orderId)).getText().toString();
        assertEquals("u" + me.getUid(), ((TextView) screen.requireView().findViewById(app.R.id.account)).getText().toString());
        assertEquals(activity.getString(app.R.string.order_status_pending), ((TextView) screen.requireView().findViewById(app.R.id.orderStatus)).getText().toString());

        // Back from the purse app, the user says the payment went through; the status is then polled.
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QueryOrderDialog query = shown(activity, QueryOrderDialog.class);
        TextView status = query.requireView().findViewById(app.R.id.content);
        testing.TestBackend.waitFor(() -> status.getText().toString().startsWith("Loading.."));

        // Once the order is paid (as only a test can), the next poll shows it; the page tells so and shows the coins bought.
        server.payOrder(orderId);
        testing.TestBackend.waitFor(() -> "Payment success!".contentEquals(status.getText()));
        TextView balance = page.requireView().findViewById(app.R.id.diamondBalanceNumber);
        testing.TestBackend.waitFor(() -> "300".contentEquals(balance.getText()));
        assertEquals(activity.getString(ink.fury.idateon.R.string.Charge_successfully), ShadowToast.getTextOfLatestToast());
    }
}
