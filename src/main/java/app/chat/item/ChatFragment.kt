package app.chat.item

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/**
 * The chat page with tabs, of which the sources hold only what ModeObserver calls: each tab's badge
 * shows its unread count. No screen opens it (the home screen's chat tab is ChatListFragment).
 */
class ChatFragment : Fragment() {
    @JvmField var tabs: TabLayout? = null

    companion object {
        /** Shows the count on the tab's badge as the home screen's chat tab does; 0 hides it. */
        @JvmStatic
        fun updateTabBadge(fragment: ChatFragment, tab: Int, count: Int) {
            val badge = fragment.tabs?.getTabAt(tab)?.orCreateBadge ?: return
            badge.backgroundColor = Color.parseColor("#FA3939")
            badge.number = count
            badge.isVisible = count > 0
        }
    }
}
