/*
 * Mirrors the dialog listener for a ChargeVipFragment. A selected page's option grid is looked up
 * in pageViews by position. One option plus its siblings goes to applySelectedOption, and the
 * payment tabs are brought to that position. The scroll progress and scroll-state callbacks stay
 * empty. pageViews needs the same order as the pager's pages, because position indexes it
 * directly.
 */
package app.payment.vip

import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import app.R
import app.core.ViewIds
import com.google.android.material.tabs.TabLayout
import com.nex3z.flowlayout.FlowLayout

internal class VipPageChangeListenerAlt(
    private val fragment: ChargeVipFragment,
    private val pageViews: List<View>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    // Selects the page's preselected option (or its first one) and keeps the tab in sync.
    override fun onPageSelected(position: Int) {
        val flowLayout = pageViews[position].findViewById<FlowLayout>(R.id.gridViewContainer)
        val children = flowLayout.children.toList()
        var selected: VipOptionView? = null
        // The scan does not stop at the first match, so the last preselected option is kept. For
        // A, B(preselected) and C(preselected), C wins. A child that is not a VipOptionView fails
        // the cast.
        for (child in children) {
            val option = child as VipOptionView
            if (option.spec.preselected) {
                selected = option
            }
        }
        if (selected == null) {
            // With no children, applySelectedOption is never called.
            if (children.isNotEmpty()) {
                fragment.applySelectedOption(children[0] as VipOptionView, children)
            }
        } else {
            fragment.applySelectedOption(selected, children)
        }
        val tabs = fragment.requireView().findViewById<TabLayout>(ViewIds.tablayoutPayment)
        // selectTab runs only on a mismatch, so a tab that already matches is left as it is.
        if (tabs.getSelectedTabPosition() != position) {
            tabs.selectTab(tabs.getTabAt(position), true)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
