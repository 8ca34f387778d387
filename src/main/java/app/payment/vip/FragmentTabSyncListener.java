package app.payment.vip;

import androidx.viewpager.widget.ViewPagerFixed;

import com.google.android.material.tabs.TabLayout;

import app.core.ViewIds;

public final class FragmentTabSyncListener implements TabLayout.OnTabSelectedListener {
    public final ChargeVipFragment fragment;

    public FragmentTabSyncListener(ChargeVipFragment chargeVipFragment) {
        this.fragment = chargeVipFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Moves the viewPageSpec pager to the tab layout's selected position, keeping pager and tabs
     * in step. Only onTabSelected reacts; onTabReselected and onTabUnselected ignore tab events.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPagerFixed viewPageSpec = (ViewPagerFixed) this.fragment.findCachedView(ViewIds.viewPageSpec);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) this.fragment.findCachedView(ViewIds.tablayoutPayment);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
