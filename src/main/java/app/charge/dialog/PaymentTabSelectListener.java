package app.charge.dialog;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import app.core.ViewIds;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the dialog's pager in step with its payment tabs. Only c acts, switching to the selected
 * tab's page. a and b do nothing.
 */
public final class PaymentTabSelectListener implements TabLayout.d_2 {

    public final ChargeDialog host;

    public PaymentTabSelectListener(ChargeDialog host) {
        this.host = host;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
        ViewPager viewPageSpec = (ViewPagerFixed) host.getCachedView(ViewIds.viewPageSpec);
        Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) host.getCachedView(ViewIds.tablayoutPayment);
        Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        // Tab position is used directly as the page index, so tab order and page order must match.
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
