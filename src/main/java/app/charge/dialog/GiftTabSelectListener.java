package app.charge.dialog;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import app.core.ViewIds;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the pager in step with the payment tabs. Only onTabSelected acts: it moves the pager to the selected
 * tab's position. onTabReselected and onTabUnselected do nothing.
 */
public final class GiftTabSelectListener implements TabLayout.OnTabSelectedListener {

    public final ChargeDiamondFragment host;

    public GiftTabSelectListener(ChargeDiamondFragment host) {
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
        ViewPager viewPageSpec = (ViewPagerFixed) host._$_findCachedViewById(ViewIds.viewPageSpec);
        Intrinsics.checkNotNullExpressionValue(viewPageSpec, "viewPageSpec");
        TabLayout tablayoutPayment = (TabLayout) host._$_findCachedViewById(ViewIds.tablayoutPayment);
        Intrinsics.checkNotNullExpressionValue(tablayoutPayment, "tablayoutPayment");
        // Tab positions map one-to-one onto page indices, so the tab order must follow the
        // adapter's view list.
        viewPageSpec.setCurrentItem(tablayoutPayment.getSelectedTabPosition());
    }
}
