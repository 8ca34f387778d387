package app.payment.vip;

import androidx.viewpager.widget.ViewPagerFixed;

import com.google.android.material.tabs.TabLayout;

import app.core.ViewIds;

public final class FragmentTabSyncListener implements TabLayout.d_2 {
    public final ChargeVipFragment fragment;

    public FragmentTabSyncListener(ChargeVipFragment chargeVipFragment) {
        this.fragment = chargeVipFragment;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    /**
     * Moves the viewPageSpec pager to the tab layout's selected position, keeping pager and tabs
     * in step. Only c reacts; a and b ignore tab events.
     */
    @Override
    public void c(TabLayout.Tab tab) {
        ViewPagerFixed viewPageSpec = (ViewPagerFixed) this.fragment.findCachedView(ViewIds.viewPageSpec);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) this.fragment.findCachedView(ViewIds.tablayoutPayment);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
