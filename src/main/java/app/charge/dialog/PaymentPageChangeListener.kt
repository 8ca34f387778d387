/*
 * Keeps the payment pager and its tab strip in step. When a page is selected, the fragment marks
 * the first of that page's four option views as the selected item. The payment tab at the same
 * index is then selected if it isn't already.
 */
package app.charge.dialog

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.R
import app.core.ViewIds
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.features.widget.CheckableLinearLayout

class PaymentPageChangeListener(
    private val navigator: ChargeDiamondFragment,
    private val viewList: java.util.ArrayList<View>
) : ViewPager.OnPageChangeListener  {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // viewList must hold one view per page, in page order; a position past its end throws.
        val view = viewList[position]

        val separatedItems: ArrayList<View> = arrayListOf(
            view.findViewById(R.id.options1),
            view.findViewById(R.id.options2),
            view.findViewById(R.id.options3),
            view.findViewById(R.id.options4)
        )

        // The first option, options1, becomes the default choice each time a page is shown. Any
        // earlier pick on that page is replaced.
        navigator.updateItemSelection(separatedItems[0] as CheckableLinearLayout, separatedItems)
        // The tab is selected only when its index differs, so a tab that already matches is left
        // untouched.
        if (((navigator.findCachedView(ViewIds.tablayoutPayment)) as TabLayout).selectedTabPosition != position) {
            ((navigator.findCachedView(ViewIds.tablayoutPayment)) as TabLayout).selectTab(((navigator.findCachedView(
                ViewIds.tablayoutPayment)) as TabLayout).getTabAt(position), true)
        }
    }
}
