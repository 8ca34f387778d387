package app.payment.vip

import android.content.Context
import android.util.Log
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerMagican
import app.core.ViewIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

/**
 * Moves the fragment's pager one page forward at a fixed interval, wrapping
 * back to the first page, while the fragment is active and added.
 */
internal class ChargeVipAutoScroll(private val fragment: ChargeVipFragment) {
    suspend operator fun invoke(context: Context) {
        // Throws at once if the scope is already cancelled.
        fragment.ensureActive()
        while (fragment.isActive && fragment.isAdded) {
            // The first move comes one full interval after start.
            delay(fragment.autoScrollInterval)
            // Stops quietly once the view or pager is gone.
            val pager: ViewPager = fragment.view?.findViewById<ViewPagerMagican>(ViewIds.pager) ?: return
            var currentItem = pager.currentItem
            // With maxPageIndex 3, pages go 0, 1, 2, 3, 0.
            if (currentItem >= fragment.maxPageIndex) {
                currentItem = 0
            } else {
                currentItem++
            }
            pager.setCurrentItem(currentItem, true)
            Log.d("ChargeVipFragment", "auto scroll to -> $currentItem")
        }
    }
}
