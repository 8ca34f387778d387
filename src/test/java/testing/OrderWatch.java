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

    /** Drags the refresh layout as a finger would and lets go: down pulls to refresh, up (at the list's end) loads more. */
    public static void pull(android.view.View refresh, boolean down) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f, dy = (down ? 200 : -200) * refresh.getResources().getDisplayMetrics().density;
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The page the first tab shows. */
    static app.ui.list.BaseListFragment<?> shownPage(app.samecity.ui.LocalPagerFragment pager) {
        androidx.viewpager.widget.ViewPager pages = pager.requireView().findViewById(app.R.id.viewPager);
        return (app.ui.list.BaseListFragment<?>) pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + app.R.id.viewPager + ":" + pages.getCurrentItem());
    }

    /** Pulls the page's list to refresh: its users, once they show and the refresh has ended. */
    static java.util.List<?> pulled(app.ui.list.BaseListFragment<?> page) throws Exception {
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.requireView().findViewById(app.R.id.smartRefresh);
        pull(refresh, true);
        java.util.List<?> items = ((app.ui.list.SimpleListAdapter<?, ?>) page.listAdapter).items;
        TestBackend.waitFor(() -> !items.isEmpty() && !refresh.isRefreshing());
        return items;
    }

    /**
     * Opens the first tab as the host's root with 25 users in the city, looks through the list it opens on (a pull,
     * then down to its end), picks the page of the tab's button, pulls it and pages it until the user is in it: the
     * view of that user's row.
     */
    public android.view.View openAt(int tab, long userId) throws Exception {
        for (int i = 0; i < 25; i++) TestBackend.newUser(app.network.ServiceRegistry.INSTANCE.retrofit().create(app.features.user.LoginApi.class), "dev-city-" + i);
        app.samecity.ui.LocalPagerFragment pager = open(new app.samecity.ui.LocalPagerFragment());
        androidx.recyclerview.widget.RecyclerView cityList = shownPage(pager).requireView().findViewById(app.core.ViewIds.recyclerView);
        cityList.scrollToPosition(pulled(shownPage(pager)).size() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((android.widget.RadioButton) pager.requireView().findViewById(tab)).performClick();
        app.ui.list.BaseListFragment<?> page = shownPage(pager);
        java.util.List<?> items = pulled(page);
        java.util.function.IntSupplier row = () -> java.util.stream.IntStream.range(0, items.size()).filter(i -> ((app.samecity.ui.UserInfo) items.get(i)).userId == userId).findFirst().orElse(-1);
        androidx.recyclerview.widget.RecyclerView list = page.requireView().findViewById(app.core.ViewIds.recyclerView);
        // Users of earlier tests come first: the list pages on until the new user is in it.
        while (row.getAsInt() < 0) {
            int shown = items.size();
            list.scrollToPosition(shown - 1);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            pull(page.requireView().findViewById(app.R.id.smartRefresh), false);
            TestBackend.waitFor(() -> items.size() > shown);
        }
        list.scrollToPosition(row.getAsInt());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(row.getAsInt()).itemView;
    }
}
