package testing;

import app.billing.ActionProvider;
import app.billing.error.BillingErrorHandler;
import app.payment.PayCallbackProvider;
import com.android.billingclient.api.BillingClient;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import pub.kit.boot.tracker.Tracker;

/** A host activity with the Google Play pay path set up as the app sets it, and the analytics of the order it creates. */
public final class OrderWatch {
    public final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    /** The parameters of the last "create_order" event. */
    public final AtomicReference<Map<String, Object>> order = new AtomicReference<>();

    public OrderWatch() {
        BillingErrorHandler.instance.setClient(BillingClient.newBuilder(activity).enablePendingPurchases().setListener(BillingErrorHandler.instance).build());
        ((Map<String, ActionProvider>) im.client.pay.ActionRegistry.registry.getValue()).put("googlepay", new PayCallbackProvider(null));
        app.analytics.Analytics.trackers.add(new Tracker() {
            public void initialize(app.base.scoped.ScopedApp app, String userId) {}
            public void attachContext(android.content.Context context) {}
            public void logEvent(String name, Map<String, Object> params) { if (name.equals("create_order")) order.set(params); }
            public void trackRevenue(String a, String b, String c, String d, String e, boolean f, Map<String, Object> g) {}
        });
    }

    /** Opens the page as the host's root and waits until its view is made and the main looper is idle. */
    public <F extends androidx.fragment.app.Fragment> F open(F page) throws Exception {
        activity.getNavigator().replaceRoot(page);
        TestBackend.waitFor(() -> page.getView() != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return page;
    }
}
