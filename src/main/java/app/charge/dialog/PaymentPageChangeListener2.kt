/*
 * When the ViewPager lands on a page, this listener preselects the first of that page's four
 * payment options through the dialog. It also moves the dialog's payment TabLayout to the same
 * position, so swiping and tab selection stay in step.
 */
package app.charge.dialog

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ink.fury.idateon.R
import ink.fury.idateon.features.widget.CheckableLinearLayout

class PaymentPageChangeListener2(val dialog: ChargeDialog, val viewList: java.util.ArrayList<View>) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The entries in viewList must be in the same order as the pager positions; a position
        // without a view throws.
        val page: View = viewList[position]
        val options = arrayListOf<View>(
            page.findViewById(R.id.options1),
            page.findViewById(R.id.options2),
            page.findViewById(R.id.options3),
            page.findViewById(R.id.options4)
        )
        // The first option is marked as chosen, and the full list is passed so the dialog can
        // handle the other three; the cast requires options1 to be a CheckableLinearLayout.
        dialog.selectPaymentOption(options[0] as CheckableLinearLayout, options)
        // The tab is only moved when it differs, so a page change that started from a tab click
        // does not select that tab again.
        if (dialog.requireView().findViewById<TabLayout>(R.id.tablayoutPayment).selectedTabPosition != position) {
            dialog.requireView().findViewById<TabLayout>(R.id.tablayoutPayment).selectTab(dialog.requireView().findViewById<TabLayout>(R.id.tablayoutPayment).getTabAt(position), true)

        }


    }

}
