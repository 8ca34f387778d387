package app.charge.dialog;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import app.core.ViewIds;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the pager in step with the payment tabs. Only c acts: it moves the pager to the selected
 * tab's position. a and b do nothing.
 */
public final class GiftTabSelectListener implements TabLayout.d_2 {

    public final ChargeDiamondFragment host;

    public GiftTabSelectListener(ChargeDiamondFragment host) {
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
        ViewPager viewPageSpec = (ViewPagerFixed) host._$_findCachedViewById(ViewIds.viewPageSpec);
        Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) host._$_findCachedViewById(ViewIds.tablayoutPayment);
        Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        // Tab positions map one-to-one onto page indices, so the tab order must follow the
        // adapter's view list.
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
