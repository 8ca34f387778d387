package app.base.listeners

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.SendChannel

/** Hands each selected bottom tab to the channel; the tab is always taken as selected. */
class ItemSelectedListener(private val channel: SendChannel<MenuItem>) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        channel.trySend(item)
        return true
    }
}

/** Hands each reselected bottom tab to the channel. */
class ItemReselectedListener(private val channel: SendChannel<MenuItem>) : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        channel.trySend(item)
    }
}
