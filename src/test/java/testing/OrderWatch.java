package testing;

import app.billing.ActionProvider;
import app.billing.error.BillingErrorHandler;
import app.payment.PayCallbackProvider;
import com.android.billingclient.api.BillingClient;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;

/** A host activity with the Google Play pay path set up as the app (MainActivity) sets it, and the analytics of the order it creates. */
public final class OrderWatch {
    public final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    /** The parameters of the last "create_order" event. */
    public final AtomicReference<Map<String, Object>> order = new AtomicReference<>();

    public OrderWatch() {
        BillingErrorHandler.instance.setClient(BillingClient.newBuilder(activity).enablePendingPurchases().setListener(BillingErrorHandler.instance).build());
        ((Map<String, ActionProvider>) im.client.pay.ActionRegistry.registry.getValue()).put("googlepay", new PayCallbackProvider(null));
        app.product.SnValidator.snTypeChecker = app.home.coroutines.PremiumFilter.INSTANCE;
        app.analytics.Analytics.trackers.add(new app.analytics.LegacyTracker() {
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

    /** Opens the user list as the host's root and pages it until the user is in it: the view of that user's row. */
    public android.view.View openAt(app.ui.list.BaseListFragment<?> page, long userId) throws Exception {
        open(page);
        com.scwang.smartrefresh.layout.api.RefreshLayout refresh = page.requireView().findViewById(app.R.id.smartRefresh);
        java.util.List<?> items = ((app.ui.list.SimpleListAdapter<?, ?>) page.listAdapter).items;
        java.util.function.IntSupplier row = () -> java.util.stream.IntStream.range(0, items.size()).filter(i -> ((app.samecity.ui.UserInfo) items.get(i)).userId == userId).findFirst().orElse(-1);
        page.onRefresh(refresh);
        TestBackend.waitFor(() -> !items.isEmpty());
        // Users of earlier tests come first: the list pages on until the new user is in it.
        while (row.getAsInt() < 0) {
            int shown = items.size();
            page.onLoadMore(refresh);
            TestBackend.waitFor(() -> items.size() > shown);
        }
        androidx.recyclerview.widget.RecyclerView list = page.requireView().findViewById(app.core.ViewIds.recyclerView);
        list.scrollToPosition(row.getAsInt());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(row.getAsInt()).itemView;
    }
}
