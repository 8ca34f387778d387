/*
 * Page-change listener that jumps the fragment's pager between its ends, using setCurrentItem with
 * animation turned off.
 */
package app.payment.vip;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerMagican;

import app.core.ViewIds;

public final class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChargeVipFragment fragment;

    public LoopPageChangeListener(ChargeVipFragment chargeVipFragment) {
        this.fragment = chargeVipFragment;
    }

    // Wraps the pager around at its first and last page.
    @Override
    public void onPageSelected(int i) {
        // The choice depends on the fragment's vipTabIndex field, not on the selected position i.
        // With lastPageIndex 4 and vipTabIndex 0, the pager jumps to page 4.
        if (this.fragment.vipTabIndex == 0) {
            ((ViewPagerMagican) this.fragment.findCachedView(ViewIds.pager)).setCurrentItem(this.fragment.lastPageIndex, false);
        }
        ChargeVipFragment chargeVipFragment = this.fragment;
        // This check runs even after the first jump, so when lastPageIndex is 0 both branches fire
        // and the pager ends on page 0.
        if (chargeVipFragment.vipTabIndex == chargeVipFragment.lastPageIndex) {
            ((ViewPagerMagican) chargeVipFragment.findCachedView(ViewIds.pager)).setCurrentItem(0, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
