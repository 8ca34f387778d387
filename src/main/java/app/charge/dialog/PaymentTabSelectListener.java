package app.charge.dialog;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import app.core.ViewIds;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the dialog's pager in step with its payment tabs. Only c acts, switching to the selected
 * tab's page. onTabReselected and onTabUnselected do nothing.
 */
public final class PaymentTabSelectListener implements TabLayout.OnTabSelectedListener {

    public final ChargeDialog host;

    public PaymentTabSelectListener(ChargeDialog host) {
        this.host = host;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager viewPageSpec = (ViewPagerFixed) host.getCachedView(ViewIds.viewPageSpec);
        Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) host.getCachedView(ViewIds.tablayoutPayment);
        Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        // Tab position is used directly as the page index, so tab order and page order must match.
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
